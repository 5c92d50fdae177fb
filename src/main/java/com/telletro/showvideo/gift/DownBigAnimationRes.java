/*
 * Downloads a list of URLs one at a time into the app's external files directory, naming each file
 * after the last path segment of its URL. startDownn starts an AsyncTask for the entry at
 * currentDownIndex. Its onPostExecute runs on the main thread, passes the result to the optional
 * IDownFinish callback and then calls nextDown, which moves the index on and starts the next
 * entry. The chain ends once the index reaches the size of the list. The callback has to be set
 * before startDownn for it to see the first result.
 */
package com.telletro.showvideo.gift;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.telletro.showvideo.pushlive.UyiLiveInterface;
import com.telletro.showvideo.util.CommonData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Executors;

/**
 * 下载大图资源
 *
 */
public class DownBigAnimationRes {
	private Context mContext;
	private ArrayList<String> urls;
	private UyiLiveInterface.IDownFinish iDownFinish;
	/**
	 * Position of the entry being downloaded; it is shared by startDownn and nextDown and only
	 * ever grows.
	 */
	private int currentDownIndex=0;
	
	/**
	 * A single URL is wrapped in a one-element list, so both constructors feed the same chain.
	 */
	public DownBigAnimationRes (Context context,String url){
		this.mContext=context;
		urls=new ArrayList<String>();
		urls.add(url);
	}
	public DownBigAnimationRes (Context context,ArrayList<String> urls){
		this.mContext=context;
		this.urls=urls;
	}
	
	public DownBigAnimationRes setIDownFinish(UyiLiveInterface.IDownFinish iDownFinish) {
		this.iDownFinish = iDownFinish;
		return this;
	}

	public void startDownn(){
		// A null list, or an index at or past the end, stops the chain. On an empty list nothing
		// starts and the callback never runs.
		if(urls==null || currentDownIndex>=urls.size())return;
		DownBigAnimationThread downBigAnimationThread = new DownBigAnimationThread();
		String soureUrl = urls.get(currentDownIndex); 
    	downBigAnimationThread.executeOnExecutor(Executors
    			.newCachedThreadPool(), soureUrl); 
		
	}
	public synchronized void nextDown(){
		currentDownIndex=currentDownIndex+1;
		startDownn();
	}
	
	/**
	 * 下载大图
	 *
	 */
	public class DownBigAnimationThread extends AsyncTask<String, Void, String> {

		@Override
		protected String doInBackground(String... params) {
			String soureUrl = params[0];
			if(!TextUtils.isEmpty(soureUrl)){
				InputStream inputStream=null;
				try {
	 				// The directory string and the file name are joined with no separator added.
	 				// For a source ending in /gifts/b.mp4 the file name is b.mp4.
	 				String mp4FilePath =CommonData.getExternalFilesDir(mContext)+soureUrl.substring(soureUrl.lastIndexOf('/') + 1);
		    	 	inputStream=getInputStreamFromUrl(soureUrl);
	 				// A null return means the copy failed, so the callback is given null instead
	 				// of the URL.
	 				if (write2SDFromInput(inputStream, mp4FilePath) == null) {
	 					soureUrl = null;
	 				}
				} catch (Exception e) {
					e.printStackTrace();
					soureUrl = null;
				} finally{
					try {
						if(inputStream!=null){
							inputStream.close();
							inputStream = null;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// The URL is returned even when it was empty, and null when the download failed. The
			// callback and the chain therefore run once for every entry.
			return soureUrl;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			if(iDownFinish!=null){
				iDownFinish.downFinish(result);
			}
			// nextDown comes after the callback, so the callback sees this result before the next
			// download begins.
			nextDown();
		}


		/** 连接网络返回InputStream */
		public InputStream getInputStreamFromUrl(String urlStr) throws IOException {
			URL url = new URL(urlStr);
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			InputStream inputStream = urlConnection.getInputStream();
			return inputStream;
		}
		/** 将inputStream写入本地文件 */
		public File write2SDFromInput(InputStream inputStream, String path) {
			File file = null;
			OutputStream outputStream = null;
			try {
				file = new File(path);
				outputStream = new FileOutputStream(file);
				byte buffer[] = new byte[1024];
				int temp;
				while ((temp = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, temp);
				}
				outputStream.flush();
			} catch (Exception e) {
				e.printStackTrace();
				// A partial file is not kept at the final path.
				file.delete();
				file = null;
			} finally{
				try {
					if(outputStream!=null){
						outputStream.close();
						outputStream=null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// The File is returned only when the copy completed; otherwise null.
			return file;
		}
	}
}
