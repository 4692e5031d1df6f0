/*
 * Gives each subclass a DataManager built in onCreate; subclasses must call super.onCreate before
 * using dataManager.
 */
package com.beldano.tvforkids.android.views.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.beldano.tvforkids.android.databases.v2.DataManager;

public class BaseFragment extends Fragment{

    DataManager dataManager;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataManager = new DataManager(getContext());
    }
}
