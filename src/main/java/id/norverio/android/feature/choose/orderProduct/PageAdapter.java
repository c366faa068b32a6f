/*
 * Feeds fragments and optional tab titles to a ViewPager from two lists, and the add methods fill
 * those lists in call order. The behaviour flag passed to the superclass resumes only the fragment
 * on screen. Titles are added only through addWithTitle, so the two lists stay aligned only when
 * every page is added that way.
 */
package id.norverio.android.feature.choose.orderProduct;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class PageAdapter extends FragmentPagerAdapter {
    private final List<Fragment> list;

    private final List<String> titles;

    public PageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        Intrinsics.checkNotNullParameter(fragmentManager, "fragmentManager");
        this.list = new ArrayList<>();
        this.titles = new ArrayList<>();
    }

    public final void add(Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        this.list.add(fragment);
    }

    public final void addWithTitle(Fragment fragment, String title) {
        Intrinsics.checkNotNullParameter(fragment, "fragment");
        Intrinsics.checkNotNullParameter(title, "title");
        this.list.add(fragment);
        this.titles.add(title);
    }

    public final void adds(Fragment... fragments) {
        Intrinsics.checkNotNullParameter(fragments, "fragments");
        // The varargs array is copied into a list, and then each fragment is appended in argument
        // order. With no arguments nothing is added.
        int l = CollectionsKt.listOf(Arrays.copyOf(fragments, fragments.length)).size();
        for (int i = 0; i < l; i++)
            this.list.add(CollectionsKt.listOf(Arrays.copyOf(fragments, fragments.length)).get(i));
    }

    @Override
    public Fragment getItem(int position) {
        return this.list.get(position);
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * The position must be below the number of addWithTitle calls, otherwise the list lookup
     * throws. Pages added through add or adds have no title entry.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return this.titles.get(position);
    }
}
