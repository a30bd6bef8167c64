/*
 * Builds each pager page from its arguments bundle: title, caption, asset path and whether
 * captions show. The photo comes from CaptionLoader and is shown at once on a hit, or later
 * through ImageLoadCallback, with the view's tag holding the path it waits for. setCaptionsVisible
 * writes the caption state back into the arguments and applies it to the live panel, so pages
 * built later or rebuilt after recreation show the same.
 */
package com.mivorio.dev660523.app797063;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the photo pager: the photo fitted inside the page, its title and caption over it.
 */
public class PhotoViewerFragment extends Fragment {
    /**
     * Argument keys; SHOWN is rewritten every time captions are toggled.
     */
    private static final String PATH = "path", TITLE = "title", CAPTION = "caption", SHOWN = "captionsShown";

    private CaptionLoader loader;
    /**
     * Non-null only while the page has a view; setCaptionsVisible relies on this to tell whether
     * there is a panel to change.
     */
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String assetPath, String title, String caption,
                                                  boolean captionsShown, CaptionLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(PATH, assetPath);
        args.putString(TITLE, title);
        args.putString(CAPTION, caption);
        args.putBoolean(SHOWN, captionsShown);
        fragment.setArguments(args);
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = getArguments();
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) view.findViewById(R.id.title)).setText(args.getString(TITLE));
        ((TextView) view.findViewById(R.id.caption)).setText(args.getString(CAPTION));
        captionPanel = view.findViewById(R.id.captionPanel);
        captionPanel.setVisibility(args.getBoolean(SHOWN) ? View.VISIBLE : View.GONE);

        ImageView photo = view.findViewById(R.id.photo);
        // A long press on the photo opens the activity's context menu.
        registerForContextMenu(photo);
        // A page restored by the system comes back without its loader.
        if (loader == null) {
            loader = CaptionLoader.getInstance(getActivity());
        }
        String path = args.getString(PATH);
        // Set before load, because a background result is applied only while the tag still equals
        // this path.
        photo.setTag(path);
        BitmapDrawable held = loader.load(path, new ImageLoadCallback(photo, path));
        if (held != null) {
            // On a hit the callback never runs, so the cached drawable is set here and the tag
            // stays as the path.
            photo.setImageDrawable(held);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropped together with the view, so a later toggle only updates the arguments.
        captionPanel = null;
    }

    public void setCaptionsVisible(boolean show, boolean animate) {
        // Kept in the arguments, so a page whose view is made later, or made again, shows the same.
        getArguments().putBoolean(SHOWN, show);
        if (captionPanel == null) {
            return;
        }
        if (animate) {
            // The fade only changes how the panel is drawn; its visibility is still set below,
            // with or without the animation.
            AlphaAnimation fade = new AlphaAnimation(show ? 0 : 1, show ? 1 : 0);
            fade.setDuration(300);
            captionPanel.startAnimation(fade);
        }
        captionPanel.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
