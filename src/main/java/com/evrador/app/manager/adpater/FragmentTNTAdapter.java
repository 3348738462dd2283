package com.evrador.app.manager.adpater;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * 与 FragmentAdapter 相同的 Fragment 适配器
 */
public class FragmentTNTAdapter extends FragmentAdapter {

    public FragmentTNTAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
