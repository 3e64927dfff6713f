/*
 * Hosts the account section's inner pages in one container, keeping at most one page per class,
 * each found by its simple class name used as tag. initView runs while the view is built and opens
 * the user page. Later pages are switched through replaceFragment, which hides the current page
 * and shows or adds the next one in one transaction. Pages that implement
 * OnInnerFragmentStatusChange are told when they are hidden and when a kept one is shown again.
 * Back presses go to the home listener, and online status changes go on to the user page.
 */
package com.alritix.cdocprovider.me;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alritix.cdocprovider.R;
import com.alritix.cdocprovider.common.BaseFragment;
import com.alritix.cdocprovider.main.IHomeListner;

public class MeFragment extends BaseFragment {

    private FragmentManager fragmentManager;
    private FragmentTransaction ft;
    /**
     * The page last shown by replaceFragment; it is null until the first call.
     */
    Fragment curFragment;
    /**
     * Must be set through setHomeListner before onBackPress runs, or that call fails on null.
     */
    IHomeListner mIhomeListner;
    private UserFragment userFragment;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.home_container, null);
        initView();
        return view;
    }

    protected void initView(){
        fragmentManager = getChildFragmentManager();
        // A view made again finds the user page its manager kept, and that one is shown.
        Fragment kept = fragmentManager.findFragmentByTag(UserFragment.class.getSimpleName());
        userFragment = kept != null ? (UserFragment) kept : new UserFragment();
        openUserFrag();
    }

    public void openUserFrag(){
        replaceFragment(userFragment);
    }

    public void setHomeListner(IHomeListner mIhomeListner){
        this.mIhomeListner = mIhomeListner;
    }

    public void onBackPress(){
        mIhomeListner.openHome();
    }


    /**
     * replace/show/hide/add fragment in container view
     *
     * @param fragment
     */
    public void replaceFragment(Fragment fragment) {
        ft = fragmentManager.beginTransaction();
        // Asking for the page already shown does nothing, not even a commit.
        if (fragment != curFragment) {
            if (curFragment != null) {
                ft.hide(curFragment);

                // The hidden page gets onMyStop in the same step, before the transaction is
                // committed.
                if (this.curFragment instanceof OnInnerFragmentStatusChange) {
                    ((OnInnerFragmentStatusChange) this.curFragment).onMyStop();
                }
            }
            // The tag is the class's simple name, so for a class already added the kept instance
            // is shown and the argument is dropped. UserFragment passes a new instance on every
            // card click, and only the first one of each class is ever added.
            Fragment existingFragment = fragmentManager.findFragmentByTag(fragment.getClass().getSimpleName());
            if (existingFragment != null) {
                ft.show(existingFragment);
                if (existingFragment instanceof OnInnerFragmentStatusChange) {
                    ((OnInnerFragmentStatusChange) existingFragment).onMyResume();
                }
                this.curFragment = existingFragment;
            } else {
                // First time for this class: the page is added under its tag, and onMyResume is
                // not called for it.
                ft.add(R.id.home_contianer, fragment, fragment.getClass().getSimpleName());
                this.curFragment = fragment;
            }
            // commitAllowingStateLoss does not throw when state is already saved, but the change
            // can then be lost when that state is restored.
            ft.commitAllowingStateLoss();
        }
    }

    @Override
    public void updateOnlineStatus() {
        super.updateOnlineStatus();
        // userFragment is set in initView; before that only the base class handles the update.
        if(userFragment != null){
            userFragment.updateOnlineStatus();
        }
    }

    /**
     * Lets a page react to being hidden or shown again, since hide and show keep its view instead
     * of rebuilding it.
     */
    public interface OnInnerFragmentStatusChange {
        void onMyResume();

        void onMyStop();
    }
}
