/*
 * Feeds a list of BaseFragment pages to a FragmentPagerAdapter; the page count is the list size,
 * and each position returns the fragment at that index.
 */
package com.torteren.replacement.assistant.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torteren.replacement.assistant.base.BaseFragment;

import java.util.ArrayList;

/**
 * 功能：显示Fragment的界面
 */

public class FragmentAdapter extends FragmentPagerAdapter {

    //Fragment的集合
    private ArrayList<BaseFragment> fragments;
    //Fragment的标题的集合(对应有多少Fragment就有多少标题)
    private ArrayList<String> titles;

    //构造函数
    public FragmentAdapter(@NonNull FragmentManager fm, ArrayList<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
        // A null list is replaced with an empty one, so getCount returns 0 instead of throwing.
        if (fragments == null) {
            this.fragments = new ArrayList<>();
        }
    }

    //这个返回值是fragments的大小
    @Override
    public int getCount() {
        return fragments.size();
    }

    //根据position返回对应的fragment
    @NonNull
    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are used only when their count matches the fragment count, for example 3 titles
        // for 3 pages; otherwise the base class title is returned.
        if (titles != null && titles.size() == fragments.size() ) {
            return titles.get(position);
        }
        return super.getPageTitle(position);
    }
}
