package com.zennetro.kay.youchat.widget.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Common base of the list adapters shown in an XRecycleview. Subclasses work on plain
 * RecyclerView.ViewHolder, so one adapter can mix several holder types (e.g. live rooms and
 * moments) and the list can add its own header and footer rows around them.
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
