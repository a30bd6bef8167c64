/*
 * Builds a grid screen on create: it lays out the screen, then wires the recycler with a
 * ColumnGridLayoutManager and the adapter the subclass supplies.
 */
package com.mivorio.dev660523.app797063;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose layout holds a DetachingRecyclerView laid out by ColumnGridLayoutManager.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first: it sets the content view, and without that the findViewById below finds
        // no recycler.
        initActivity();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new ColumnGridLayoutManager(this, 2));
        recyclerView.setAdapter(createAdapter());
    }

    @Override
    protected void setupLayout() {
        setContentView(R.layout.photo_index_main);
    }

    protected abstract RecyclerView.Adapter createAdapter();
}
