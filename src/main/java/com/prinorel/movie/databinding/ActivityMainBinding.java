/*
 * Exposes the main grid, whose RecyclerView is the layout's root; with NO_VARIABLE as its id,
 * setVariable rejects every real variable and nothing is bound.
 */
package com.prinorel.movie.databinding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/** Binding of res/layout/activity_main.xml. */
public class ActivityMainBinding extends SimpleBinding<Void> {
    public final RecyclerView rvMovie;

    private ActivityMainBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, NO_VARIABLE);
        // The cast holds only while the layout's root is the RecyclerView itself; wrapping it in
        // another view would throw here.
        rvMovie = (RecyclerView) root;
    }

    public static ActivityMainBinding bind(View view, DataBindingComponent bindingComponent) {
        return new ActivityMainBinding(bindingComponent, view);
    }
}
