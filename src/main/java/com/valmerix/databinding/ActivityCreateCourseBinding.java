/*
 * Binds the activity_create_course layout, whose root is a LinearLayout, to fields for a submit
 * button, six text inputs, a two-button radio group and an included toolbar. inflate builds the
 * tree and delegates to bind. bind verifies each required id in order and wraps the toolbar view
 * in its own ToolbarBinding. The root is cast to LinearLayout only when the holder is constructed,
 * so a missing id is reported before a wrong root type.
 */
package com.valmerix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valmerix.R;

public final class ActivityCreateCourseBinding {
    private final LinearLayout rootView;

    public final android.widget.Button btnSubmit;

    public final android.widget.EditText etEmail;

    public final android.widget.EditText etMessage;

    public final android.widget.EditText etName;

    public final android.widget.EditText etPhone;

    public final android.widget.EditText etQualification;

    public final android.widget.EditText etTitle;

    public final android.widget.RadioButton rbStudent;

    public final android.widget.RadioButton rbTeacher;

    public final android.widget.RadioGroup rgDesignation;

    public final ToolbarBinding toolbarBinding;

    private ActivityCreateCourseBinding(LinearLayout rootView,
            android.widget.Button btnSubmit, android.widget.EditText etEmail,
            android.widget.EditText etMessage, android.widget.EditText etName,
            android.widget.EditText etPhone,
            android.widget.EditText etQualification,
            android.widget.EditText etTitle,
            android.widget.RadioButton rbStudent,
            android.widget.RadioButton rbTeacher,
            android.widget.RadioGroup rgDesignation,
            ToolbarBinding toolbarBinding) {
        this.rootView = rootView;
        this.btnSubmit = btnSubmit;
        this.etEmail = etEmail;
        this.etMessage = etMessage;
        this.etName = etName;
        this.etPhone = etPhone;
        this.etQualification = etQualification;
        this.etTitle = etTitle;
        this.rbStudent = rbStudent;
        this.rbTeacher = rbTeacher;
        this.rgDesignation = rgDesignation;
        this.toolbarBinding = toolbarBinding;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and false, so the returned tree is detached and its root gets no layout
     * params from a parent; the caller must place getRoot() itself.
     */
    public static ActivityCreateCourseBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityCreateCourseBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps the layout root as the returned view, which
        // bind requires. Attaching happens on the next lines, and only when asked.
        View root = inflater.inflate(R.layout.activity_create_course, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups follow field order, from btnSubmit to toolbar, and each stores its id first so that
     * the first missing one is named. If etEmail and etTitle are both absent, the message names
     * etEmail.
     */
    public static ActivityCreateCourseBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.btnSubmit;
            android.widget.Button btnSubmit = rootView.findViewById(id);
            if (btnSubmit == null) {
                break missingId;
            }

            id = R.id.etEmail;
            android.widget.EditText etEmail = rootView.findViewById(id);
            if (etEmail == null) {
                break missingId;
            }

            id = R.id.etMessage;
            android.widget.EditText etMessage = rootView.findViewById(id);
            if (etMessage == null) {
                break missingId;
            }

            id = R.id.etName;
            android.widget.EditText etName = rootView.findViewById(id);
            if (etName == null) {
                break missingId;
            }

            id = R.id.etPhone;
            android.widget.EditText etPhone = rootView.findViewById(id);
            if (etPhone == null) {
                break missingId;
            }

            id = R.id.etQualification;
            android.widget.EditText etQualification = rootView.findViewById(id);
            if (etQualification == null) {
                break missingId;
            }

            id = R.id.etTitle;
            android.widget.EditText etTitle = rootView.findViewById(id);
            if (etTitle == null) {
                break missingId;
            }

            id = R.id.rbStudent;
            android.widget.RadioButton rbStudent = rootView.findViewById(id);
            if (rbStudent == null) {
                break missingId;
            }

            id = R.id.rbTeacher;
            android.widget.RadioButton rbTeacher = rootView.findViewById(id);
            if (rbTeacher == null) {
                break missingId;
            }

            id = R.id.rgDesignation;
            android.widget.RadioGroup rgDesignation = rootView.findViewById(id);
            if (rgDesignation == null) {
                break missingId;
            }

            // Only the presence of a view with the toolbar id is checked here. Binding the views
            // inside it is handed to ToolbarBinding.bind, and the resulting object is kept as
            // toolbarBinding instead of a raw View.
            id = R.id.toolbar;
            View toolbar = rootView.findViewById(id);
            if (toolbar == null) {
                break missingId;
            }
            ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

            // The root cast occurs here, after every lookup has succeeded, so it is the last check
            // that can fail.
            return new ActivityCreateCourseBinding((LinearLayout) rootView, btnSubmit, etEmail,
                    etMessage, etName, etPhone, etQualification, etTitle, rbStudent, rbTeacher,
                    rgDesignation, toolbarBinding);
        }
        // Reached only by a break. getResourceName converts the stored id into its name, which is
        // appended to the NullPointerException message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
