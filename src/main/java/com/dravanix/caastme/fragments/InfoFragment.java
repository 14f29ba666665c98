/*
 * Displays one static page made of a title, a description and an image, each given as a resource
 * id. The factory methods put the ids, and optionally a button flag, into the arguments bundle.
 * onCreate copies them into fields, and onCreateView picks the layout from the flag and fills the
 * injected views.
 */
package com.dravanix.caastme.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dravanix.caastme.R;

public class InfoFragment extends Fragment {
    private static final String ARG_TITLE = "InfoFragment.Title";
    private static final String ARG_DESCRIPTION = "InfoFragment.Description";
    private static final String ARG_IMAGE = "InfoFragment.Image";
    private static final String ARG_ADD_BUTTON = "InfoFragment.AddButton";

    @InjectView(R.id.tv_fp_title)
    TextView mTextTitle;
    @InjectView(R.id.tv_fp_description)
    TextView mTextDescription;
    @InjectView(R.id.iv_fp_image)
    ImageView mImageMain;

    private int titleId;
    private int descriptionId;
    private int imageId;
    private boolean toAddButton;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param titleId The string resource id of the title
     * @param descriptionId The string resource id of the description
     * @param imageId The drawable resource id of the image
     *
     * @return A new instance of fragment InfoFragment.
     */
    public static InfoFragment newInstance(int titleId, int descriptionId, int imageId) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleId);
        args.putInt(ARG_DESCRIPTION, descriptionId);
        args.putInt(ARG_IMAGE, imageId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance, but also sets the flag that selects the layout with a button.
     */
    public static InfoFragment newInstanceWithButton(int titleId, int descriptionId, int imageId) {
        InfoFragment fragment = new InfoFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TITLE, titleId);
        args.putInt(ARG_DESCRIPTION, descriptionId);
        args.putInt(ARG_IMAGE, imageId);
        args.putBoolean(ARG_ADD_BUTTON, true);
        fragment.setArguments(args);
        return fragment;
    }

    public InfoFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, as when the bare constructor is used, every id stays 0 and
        // toAddButton stays false.
        if (getArguments() != null) {
            titleId = getArguments().getInt(ARG_TITLE);
            descriptionId = getArguments().getInt(ARG_DESCRIPTION);
            imageId = getArguments().getInt(ARG_IMAGE);
            // The default false means bundles built by newInstance select the plain layout.
            toAddButton = getArguments().getBoolean(ARG_ADD_BUTTON, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View masterView;
        // The flag only chooses the layout; no listener is attached to any button here.
        if(toAddButton) {
            masterView = inflater.inflate(R.layout.fragment_page_with_button, container, false);
        } else {
            masterView = inflater.inflate(R.layout.fragment_page, container, false);
        }

        ButterKnife.inject(this, masterView);

        // setText reads the int as a string resource id, so titleId and descriptionId must name
        // strings; an id of 0, left when arguments are absent, names no resource.
        mTextTitle.setText(titleId);
        mTextDescription.setText(descriptionId);
        mImageMain.setImageResource(imageId);

        return masterView;
    }
}
