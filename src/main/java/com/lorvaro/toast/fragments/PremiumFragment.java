package com.lorvaro.toast.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.lorvaro.toast.R;

public class PremiumFragment extends Fragment {

    /**
     * This is a plain field that the framework does not restore when it recreates the fragment.
     */
    Context context;

    public static native String decode(String s);

    public int dpToPx(float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_premium, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        context = view.getContext();
        int padding = dpToPx(16);
        view.findViewById(R.id.premium_root).setPadding(padding, padding, padding, padding);
        view.findViewById(R.id.premium).setOnClickListener(new PremiumClickListener());
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the fragment that
     * created it.
     */
    class PremiumClickListener implements Button.OnClickListener {

        @Override
        public void onClick(View v) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.lorvaro.toast.premium")));
        }
    }

}
