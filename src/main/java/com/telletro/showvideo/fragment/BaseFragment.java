package com.telletro.showvideo.fragment;

import androidx.fragment.app.Fragment;

/**
 * Base of the app's androidx fragments.
 */
public class BaseFragment extends Fragment {
}
