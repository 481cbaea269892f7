/*
 * Holds one inflated row for CommonAdapter and reuses it when the list recycles the view. get
 * either inflates a new row and tags the view with its holder, or takes the holder back from a
 * recycled view's tag. Child views are found once per id and cached, and the chainable setters
 * work on those cached views. Text watchers added through setTextChange are remembered per view id
 * so they can be removed when the row shows another item.
 */
package com.fentafen.view;

import android.content.Context;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fentafen.common.Constants;

/**
 * One row of a CommonAdapter: its view, the child views looked up by id, and the position of the
 * item it shows.
 */
public class ViewHolder {
    /**
     * Cache of findViewById results by view id; an id the layout lacks is stored as null and so is
     * looked up again on each call.
     */
    private final SparseArray<View> mViews = new SparseArray<View>();
    /**
     * The watcher attached to each view id through setTextChange; get removes and forgets all of
     * them on reuse.
     */
    private final SparseArray<TextWatcher> mTextWatchers = new SparseArray<TextWatcher>();
    private final View mConvertView;
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mPosition = position;
        // Inflated with parent for layout parameters but not attached, as the list attaches the
        // view that getView returns.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how get finds this holder again when the list hands the view back as
        // convertView.
        mConvertView.setTag(this);
    }

    /**
     * A recycled row first drops the text watchers its previous item added, so setting the new
     * item's text does not change the previous item.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        // A recycled view must have been made here, or the cast fails.
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        viewHolder.mPosition = position;
        // The cache returns the same TextView the watcher was added to, found by the key it was
        // stored under.
        for (int i = 0; i < viewHolder.mTextWatchers.size(); i++) {
            TextView textView = (TextView) viewHolder.getUIView(viewHolder.mTextWatchers.keyAt(i));
            textView.removeTextChangedListener(viewHolder.mTextWatchers.valueAt(i));
        }
        viewHolder.mTextWatchers.clear();
        return viewHolder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    public View getUIView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return view;
    }

    public ViewHolder setText(int viewId, String text) {
        ((TextView) getUIView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setText(int viewId, String text, int textColor) {
        TextView textView = (TextView) getUIView(viewId);
        textView.setText(text);
        textView.setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextAndBackGround(int viewId, String text, int backgroundColor) {
        TextView textView = (TextView) getUIView(viewId);
        textView.setText(text);
        textView.setBackgroundColor(backgroundColor);
        return this;
    }

    public ViewHolder setEditText(int viewId, String text) {
        ((EditText) getUIView(viewId)).setText(text);
        return this;
    }

    public ViewHolder setEnable(int viewId, boolean enabled) {
        getUIView(viewId).setEnabled(enabled);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int resId) {
        ((ImageView) getUIView(viewId)).setImageResource(resId);
        return this;
    }

    /**
     * @param visibility View.VISIBLE, View.INVISIBLE or View.GONE
     */
    public ViewHolder setVisible(int viewId, int visibility) {
        getUIView(viewId).setVisibility(visibility);
        return this;
    }

    /**
     * Puts the drawable on one side of the text, given by Constants.ORIENTATION_*; the other
     * sides are cleared.
     */
    public ViewHolder setTextDrawable(int viewId, int resId, int orientation) {
        TextView textView = (TextView) getUIView(viewId);
        // An orientation other than the four constants changes nothing.
        switch (orientation) {
            case Constants.ORIENTATION_LEFT:
                textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
                break;
            case Constants.ORIENTATION_TOP:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, resId, 0, 0);
                break;
            case Constants.ORIENTATION_RIGHT:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
                break;
            case Constants.ORIENTATION_BOTTOM:
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, resId);
                break;
        }
        return this;
    }

    public ViewHolder setTextChange(int viewId, TextWatcher watcher) {
        TextView textView = (TextView) getUIView(viewId);
        // Only one watcher per view id is kept: a second call for the same id first removes the
        // earlier one, so a row bound twice does not fire both.
        TextWatcher oldWatcher = mTextWatchers.get(viewId);
        if (oldWatcher != null) {
            textView.removeTextChangedListener(oldWatcher);
        }
        textView.addTextChangedListener(watcher);
        mTextWatchers.put(viewId, watcher);
        return this;
    }

    public ViewHolder setViewOnClickListener(int viewId, View.OnClickListener listener) {
        getUIView(viewId).setOnClickListener(listener);
        return this;
    }
}
