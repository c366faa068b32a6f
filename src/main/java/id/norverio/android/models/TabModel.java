package id.norverio.android.models;

import androidx.fragment.app.Fragment;

/**
 * One tab of a ViewPager: the fragment shown and its tab title.
 */
public final class TabModel {
    private Fragment fragment;
    private String title;

    public TabModel() {
    }

    public Fragment getFragment() {
        return fragment;
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
