/*
 * Hosts an ebooks fragment created by a library call from the session user's name, phone and
 * email.
 */
package com.valmerix.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.valmerix.databinding.ActivityEbooksMainBinding;
import com.valmerix.datamodels.UserData;
import com.valmerix.util.UserSession;

public class EbooksMainActivity extends AppCompatActivity {

    private ActivityEbooksMainBinding binding;
    private UserSession session;
    private UserData user;
    /**
     * Despite its name, this adds the fragment to the container without adding it to the back
     * stack.
     */
    protected void replaceFragment(int resId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction().add(resId, fragment, tag).disallowAddToBackStack().commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityEbooksMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        session = new UserSession(this);
        user = session.getUserData();
        // Runs only on first creation, because after recreation the fragment manager restores the
        // fragment itself. The session must hold user data, since user is dereferenced.
        if (savedInstanceState == null) replaceFragment(binding.fragmentContainer.getId(), com.android.wonderslate.appinapp.a.b("YOUR_APP_ID", user.getName(), user.getPhone(), user.getEmail(), "28").a(), "Ebooks");

    }
}
