package com.mivorio.dev677622.app866489;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.transition.TransitionManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the viewer: the photo, its title and its caption. A long press on the photo opens
 * the activity's context menu.
 */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTIONS_SHOWN = "captionsShown";

    private CaptionStore captionStore;
    private TextView captionView;

    public static PhotoViewerFragment newInstance(final String path, final String title, final String caption,
                                                  final boolean captionsShown, final CaptionStore captionStore) {
        final PhotoViewerFragment fragment = new PhotoViewerFragment();
        final Bundle arguments = new Bundle();
        arguments.putString(ARG_PATH, path);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_CAPTION, caption);
        arguments.putBoolean(ARG_CAPTIONS_SHOWN, captionsShown);
        fragment.setArguments(arguments);
        // A plain field, not an argument, so a page the platform recreates starts without it.
        fragment.captionStore = captionStore;
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.photo_page, container, false);
        final Bundle arguments = getArguments();
        final String path = arguments.getString(ARG_PATH);

        final ImageView photo = (ImageView) view.findViewById(R.id.photo);
        registerForContextMenu(photo);
        // A page that the platform restored after recreation was not handed the store.
        if (this.captionStore == null) {
            this.captionStore = CaptionStore.getInstance(getActivity());
        }
        // The tag must be set before loading, since ThumbnailTask applies its result only while
        // the tag still names this path.
        photo.setTag(path);
        final BitmapDrawable cached = this.captionStore.loadBitmap(path, new ThumbnailTask(photo, path));
        // Null means a task was started, and it sets the drawable itself when done.
        if (cached != null) {
            photo.setImageDrawable(cached);
        }

        ((TextView) view.findViewById(R.id.title)).setText(arguments.getString(ARG_TITLE));
        this.captionView = (TextView) view.findViewById(R.id.caption);
        this.captionView.setText(arguments.getString(ARG_CAPTION));
        // GONE rather than INVISIBLE, so a hidden caption takes no space.
        this.captionView.setVisibility(arguments.getBoolean(ARG_CAPTIONS_SHOWN) ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that later calls to setCaptionsShown only update the arguments.
        this.captionView = null;
    }

    /**
     * Shows or hides the caption, fading it when animated. Called before the view exists, the
     * choice waits in the arguments, which also keep it when the page is restored.
     */
    public void setCaptionsShown(final boolean shown, final boolean animate) {
        // Written even when no view exists, so the next onCreateView shows the latest choice.
        getArguments().putBoolean(ARG_CAPTIONS_SHOWN, shown);
        if (this.captionView != null) {
            if (animate) {
                // Begun on the caption's parent before the visibility changes, so that change is
                // the one animated.
                TransitionManager.beginDelayedTransition((ViewGroup) this.captionView.getParent());
            }
            this.captionView.setVisibility(shown ? View.VISIBLE : View.GONE);
        }
    }
}
