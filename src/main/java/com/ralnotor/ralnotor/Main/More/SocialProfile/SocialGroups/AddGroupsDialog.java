/*
 * Shows a dialog fragment to create a group or edit an existing one, with a name field and an
 * optional image. The constructor receives the context, the row position, the group to prefill and
 * whether this is an update. onCreateView fills the views from that group and picks the title and
 * button text. Tapping OK validates the name, then hands the name and the picked image name to
 * AddGroupDataCore or EditGroupDataCore. The image comes from UploadImage's picker, whose callback
 * stores the image name and URL in fields that OK reads later.
 */
package com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralnotor.ralnotor.Common.CustomViews.MyEditText;
import com.ralnotor.ralnotor.Common.ShearedPreference;
import com.ralnotor.ralnotor.Common.UploadHelper.UploadImage;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore.AddGroupDataCore;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialGroups.DataCore.EditGroupDataCore;
import com.ralnotor.ralnotor.Main.More.SocialProfile.SocialMediaAccounts.GroupsObject;
import com.ralnotor.ralnotor.R;

/**
 * ValidFragment is suppressed because the dialog relies on a constructor with arguments; the empty
 * constructor leaves the context null.
 */
@SuppressLint("ValidFragment")
public class AddGroupsDialog extends DialogFragment {
    public static final String TAG = "AddGroupsDialog";


    public Button buttonOk;
    public TextView textViewTitle;
    public Button buttonCancel;
    /**
     * Static, so it is shared by every instance of this dialog; onDestroyView sets it back to null
     * so the destroyed view is not kept.
     */
    public static UploadImage imageViewGroup;
    public LinearLayout linearLayoutAddImage;
    public MyEditText editTextGroupName;
    public static final int PICK_FROM_IMAGE_Groups = 404;
    public GroupsObject object;
    /**
     * Name of the picked image, empty until the picker returns one; this is the value sent on OK,
     * not imageUrl.
     */
    public String imageName = "";
    public int position = 0;
    public String imageUrl = "";
    public boolean isUpdate = false;
    public String idGroup = "";
    public ShearedPreference sharedPreferences;
    public View view;
    public ProgressBar progressBar;
    public final Context context;
    public AddGroupsListener addGroupsListener;

    public AddGroupsDialog() {
        // Required empty public constructor
        this.context = null;
    }

    public AddGroupsDialog(Context context, int position, GroupsObject object, boolean isUpdate, AddGroupsListener addGroupsListener) {
        this.context = context;
        this.position = position;
        this.object = object;
        this.isUpdate = isUpdate;
        this.addGroupsListener = addGroupsListener;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A re-created dialog has lost its context, group and listener, so it closes itself.
        if (context == null) {
            dismiss();
            return null;
        }
        view = inflater.inflate(R.layout.add_groups_dialog, container);

        sharedPreferences = new ShearedPreference(getActivity());

        initializingView();
        initializingListener();

        // Prefill depends on the group being present, not on isUpdate. The name field, idGroup
        // and, when the image string is non-empty, the circular image come from it. imageName is
        // not taken from the group, so it stays empty until an image is picked.
        if (object != null) {
            editTextGroupName.editText.setText(object.getGroups_name());
            idGroup = object.getGroups_id();
            if (!object.getGroups_image().equals("")) {
                imageViewGroup.setImageCircularUrl(object.getGroups_image());
            }
        }

        if (isUpdate) {
            buttonOk.setText(context.getResources().getString(R.string.Update));
            textViewTitle.setText(getActivity().getResources().getString(R.string.EditGroup));
        }else {
            buttonOk.setText(context.getResources().getString(R.string.ADD));
            textViewTitle.setText(getActivity().getResources().getString(R.string.CreateGroup));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        imageViewGroup = null;
    }

    void initializingView() {
        buttonOk = view.findViewById(R.id.buttonOk);
        textViewTitle = view.findViewById(R.id.textViewTitle);
        buttonCancel = view.findViewById(R.id.buttonCancel);
        imageViewGroup = view.findViewById(R.id.imageViewGroup);
        linearLayoutAddImage = view.findViewById(R.id.linearLayoutAddImage);
        editTextGroupName = view.findViewById(R.id.editTextGroupName);
        progressBar = view.findViewById(R.id.progressBar);
    }

    void initializingListener() {
        buttonOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On invalid input nothing changes; validity is whatever
                // editTextGroupName.isValid() reports.
                if (isValidFields()) {
                    progressBar.setVisibility(View.VISIBLE);
                    // Progress is shown and the button disabled before the request starts, so a
                    // second tap cannot send the group again.
                    buttonOk.setEnabled(false);

                    String groupName = editTextGroupName.editText.getText().toString();
                    buttonOk.setBackground(context.getResources().getDrawable(R.drawable.button_enabled));
                    if (isUpdate) {
                        // For an update, the local group is replaced with one built from idGroup,
                        // the typed name and imageName, and the data core receives the same three
                        // values. A new group sends only the name and the image name.
                        object = new GroupsObject(idGroup, groupName, imageName);
                        EditGroupDataCore.sharedInstance(AddGroupsDialog.this).doEditGroup(idGroup, groupName, imageName);
                    } else {
                        AddGroupDataCore.sharedInstance(AddGroupsDialog.this).doAddGroup(groupName, imageName);
                    }
                }
            }
        });

        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        linearLayoutAddImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens the image sheet with this dialog's titles and request code. On a pick, the
                // callback records the returned image name and URL and shows the URL in the
                // circular view.
                imageViewGroup.updateImage(getActivity(), getActivity().getSupportFragmentManager(), "13", imageName, getResources().getString(R.string.sheetTitleCreateGroup), getResources().getString(R.string.sheetDecCreateGroup), new UploadImage.UploadImageInterface() {
                    @Override
                    public void onClickListener(String image, String url) {
                        imageUrl = url;
                        imageName = image;
                        imageViewGroup.setImageCircularUrl(url);
                    }

                    @Override
                    public void onClickListenerDelete() {

                    }
                }, PICK_FROM_IMAGE_Groups);
            }
        });
    }

    private boolean isValidFields() {
        if (!editTextGroupName.isValid()) {
            return false;
        }
        return true;
    }

    /**
     * Callback shape for reporting a group together with its list position and whether it was an
     * update.
     */
    public interface AddGroupsListener {
        void onClickListener(int position, GroupsObject object, boolean isUpdate);
    }
}
