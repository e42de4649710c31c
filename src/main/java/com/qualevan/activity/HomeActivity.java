/*
 * Builds the home screen as a three-page ViewPager whose titles come from string resources in a
 * fixed order. Pages 0 and 1 get a HomeFragment made with their title, and page 2 gets the
 * IndexWebActivity fragment. Every onCreate ends by reporting one launch to AppRater, so a
 * recreation also counts as a launch.
 */
package com.qualevan.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.qualevan.AppRater;
import com.qualevan.R;
import com.qualevan.fragment.HomeFragment;
import com.qualevan.fragment.IndexWebActivity;

/**
 * Home screen: a pager with the Hindi topics, the English topics and the index page.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // getCount and getPageTitle both read this array, while getItem picks the index page by
        // the fixed position 2.
        final String[] titles = {getString(R.string.Hindi), getString(R.string.English), getString(R.string.Index)};
        ViewPager vpHome = findViewById(R.id.vpHome);
        vpHome.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 2 ? new IndexWebActivity() : new HomeFragment(titles[position]);
            }

            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });

        AppRater.app_launched(this);
    }
}
