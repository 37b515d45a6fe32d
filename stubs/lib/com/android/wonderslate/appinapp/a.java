/*
 * Stand-in for the Wonderslate e-book SDK's entry class (com.android.wonderslate.appinapp.a; the SDK
 * is not published, so its readable names are unknown and the app's call is kept as it is):
 * b(appId, name, phone, email, siteId) sets the SDK up for the signed-in user, and a() gives the
 * fragment of its e-book store. The store is a host that can't be reached here: the fragment shows
 * plainly whom the store was opened for.
 */
package com.android.wonderslate.appinapp;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class a {

    private final Bundle args = new Bundle();

    private a(String appId, String name, String phone, String email, String siteId) {
        args.putString("appId", appId);
        args.putString("name", name);
        args.putString("phone", phone);
        args.putString("email", email);
        args.putString("siteId", siteId);
    }

    public static a b(String appId, String name, String phone, String email, String siteId) {
        return new a(appId, name, phone, email, siteId);
    }

    public Fragment a() {
        StoreFragment fragment = new StoreFragment();
        fragment.setArguments(new Bundle(args));
        return fragment;
    }

    /** The e-book store page. */
    public static class StoreFragment extends Fragment {

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            Bundle a = requireArguments();
            TextView view = new TextView(requireContext());
            view.setGravity(Gravity.CENTER);
            view.setText("E-books\n" + a.getString("name", "") + "\n" + a.getString("email", ""));
            return view;
        }
    }
}
