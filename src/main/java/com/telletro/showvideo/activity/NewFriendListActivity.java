/*
 * Lists the current user's conversations. The adapter is bound once to mChatRecordList.
 * resetListData refills that same list in place on every onResume and then notifies the adapter.
 * The empty view shows when there are no conversations or no login.
 */
package com.telletro.showvideo.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.telletro.showvide.db.entity.LoginEntity;
import com.telletro.showvide.db.service.ChatRecordService;
import com.telletro.showvide.db.util.DB_CommonData;
import com.telletro.showvideo.adapter.NewFriendListAdapter;
import com.telletro.showvideo.entity.ChatRecordListEntity;
import com.xingyi.video.activity.R;

import java.util.ArrayList;

/**
 * 私信列表：当前登录用户与每个好友的会话。
 */
public class NewFriendListActivity extends UEBaseActivity {

    /**
     * Final because the adapter holds this exact object. Swapping in a new list would leave the
     * adapter showing the old one.
     */
    private final ArrayList<ChatRecordListEntity> mChatRecordList = new ArrayList<ChatRecordListEntity>();
    private final ChatRecordService mChatRecordService = new ChatRecordService();
    private NewFriendListAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newfriendlist);
        ListView listView = (ListView) findViewById(R.id.newfriend_listview);
        listView.setEmptyView(findViewById(R.id.newfriend_empty_textview));
        mAdapter = new NewFriendListAdapter(this, mChatRecordList);
        // This starts empty. The first fill happens in onResume, which follows onCreate.
        listView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 从聊天页回来时未读数可能已变
        resetListData();
    }

    /** 重新读取当前登录用户的会话并刷新列表；未登录时列表为空。 */
    public void resetListData() {
        mChatRecordList.clear();
        LoginEntity login = DB_CommonData.getLoginInfo(this);
        if (login != null) {
            // Rows arrive newest conversation first, and that order is kept.
            mChatRecordList.addAll(mChatRecordService.getChatRecordList(login.userid));
        }
        // This runs even after a bare clear, so a logged-out user sees the empty view instead of
        // stale rows.
        mAdapter.notifyDataSetChanged();
    }
}
