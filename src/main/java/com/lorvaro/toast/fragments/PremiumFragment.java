package com.lorvaro.toast.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

public class PremiumFragment extends Fragment {

    /**
     * This is a plain field that the framework does not restore when it recreates the fragment.
     */
    Context context;

    public static native String decode(String s);

    public native int dpToPx(float dp);

    @Override
    public native View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    public native void onViewCreated(View view, Bundle savedInstanceState);

    /**
     * This is a non-static inner class, so each instance keeps a reference to the fragment that
     * created it.
     */
    class PremiumClickListener implements Button.OnClickListener {

        @Override
        public native void onClick(View v);
    }

}
