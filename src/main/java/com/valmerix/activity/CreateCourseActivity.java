/*
 * Collects a course-creation request from a form and posts it to the server. onCreate wires the
 * back arrow and the submit button. The submit handler first demands a student or teacher choice,
 * then runs the validators in turn. It folds title, message, designation and qualification into
 * one message string and sends that with the session token and contact fields. On success a
 * thank-you dialog shows a help-course card, and closing that dialog in any way finishes the
 * activity.
 */
package com.valmerix.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.valmerix.R;
import com.valmerix.commondialog.CommonDialog;
import com.valmerix.databinding.ActivityCreateCourseBinding;
import com.valmerix.datamodels.StatusMessage;
import com.valmerix.retrofit2.APIError;
import com.valmerix.retrofit2.CommonParams;
import com.valmerix.retrofit2.ResponseResolver;
import com.valmerix.retrofit2.RestClient;
import com.valmerix.util.AppUtils;
import com.valmerix.util.AppUtils2;
import com.valmerix.util.ForumNavigator;
import com.valmerix.util.InputValidator;
import com.valmerix.util.UserSession;

public class CreateCourseActivity extends BaseActivity {

    /**
     * Created in onCreate with this activity, then shared by every submit click to check and flag
     * the form fields.
     */
    private InputValidator formValidator;
    private EditText nameInput;
    private EditText emailInput;
    private EditText phoneInput;
    private EditText messageInput;
    private EditText titleInput;
    private EditText qualificationInput;
    private RadioGroup designationGroup;
    private ActivityCreateCourseBinding binding;
    /**
     * Set only in the success callback. onDestroy checks it for null because the activity can
     * close before any response arrives.
     */
    private AlertDialog thankYouDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils2.setStatusBarStyle(this);
        binding = ActivityCreateCourseBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Makes the toolbar see-through so the screen's own background shows behind the title and
        // back arrow.
        findViewById(R.id.toolbar).setBackgroundColor(
                ContextCompat.getColor(this, android.R.color.transparent));

        ImageView ivBackButton = findViewById(R.id.ivBackButton);
        ivBackButton.setVisibility(View.VISIBLE);
        ivBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        formValidator = new InputValidator(this);

        designationGroup = findViewById(R.id.rgDesignation);
        nameInput = findViewById(R.id.etName);
        emailInput = findViewById(R.id.etEmail);
        messageInput = findViewById(R.id.etMessage);
        phoneInput = findViewById(R.id.etPhone);
        titleInput = findViewById(R.id.etTitle);
        qualificationInput = findViewById(R.id.etQualification);

        binding.toolbarBinding.tvTitle.setText(R.string.create_a_course);

        Button resetButton = findViewById(R.id.btnSubmit);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getCheckedRadioButtonId returns -1 when no radio button is checked, so the
                // request is refused before any field is validated.
                if (designationGroup.getCheckedRadioButtonId() == -1) {
                    CommonDialog.getInstance(CreateCourseActivity.this).showDialog(null, "Please select whether you a student or a teacher", "OK", false, new CommonDialog.DialogCallback() {
                        @Override
                        public void onOkClick() {

                        }
                    });
                    return;
                }

                // The && chain stops at the first failing check, so at most one field is flagged
                // per click. Fields are checked in this order: name, phone, email, title,
                // qualification, message.
                if (formValidator.validateName(nameInput) &&
                        formValidator.validatePhone(phoneInput) &&
                        formValidator.validateEmail(emailInput) &&
                        formValidator.validateNotEmpty(titleInput,
                                "The title for the course is required") &&
                        formValidator.validateNotEmpty(qualificationInput,
                                "Your qualifications are required") &&
                        formValidator.validateNotEmpty(messageInput,
                                "The message is required")) {
                    String studentDesignation = "Student";

                    // Any checked button other than rbStudent counts as Teacher, so the label
                    // depends on which button is checked, not on the button count.
                    if (designationGroup.getCheckedRadioButtonId() == R.id.rbStudent) {
                        studentDesignation = "Student";
                    } else {
                        studentDesignation = "Teacher";
                    }

                    // Trimmed title "Physics", message "Intro", Teacher and qualification "MSc"
                    // give "Title: Physics\nIntro\n Teacher\nMSc". The designation line keeps the
                    // space after the newline.
                    String message = "Title: " + titleInput.getText().toString().trim() + "\n" +
                            messageInput.getText().toString().trim() + "\n "
                            + studentDesignation + "\n" +
                            qualificationInput.getText().toString().trim();

                    // Name, email and phone go as separate fields. Title, designation and
                    // qualification reach the server only inside the combined message.
                    CommonParams commonParams = new CommonParams.Builder()
                            .add("token", UserSession.getInstance(CreateCourseActivity.this).getToken())
                            .add("apiKey", "YOUR_API_KEY")
                            .add("UserName", nameInput.getText().toString().trim())
                            .add("emailId", emailInput.getText().toString().trim())
                            .add("message", message)
                            .add("contactNumber", phoneInput.getText().toString().trim())
                            .build();
                    RestClient.getNewApiInterface().applyForCourseCreation(commonParams.getMap()).enqueue(new ResponseResolver<StatusMessage>(
                            CreateCourseActivity.this, true, true, "ApplyForCourseCreation",
                            commonParams.toString()) {
                        @Override
                        public void success(StatusMessage response) {

                            // The card is inflated with no parent, so it has no layout params of
                            // its own and they are set by hand below.
                            View viewHelp = LayoutInflater.from(CreateCourseActivity.this).inflate(
                                    R.layout.item_view_course2, null);

                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup
                                    .LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            // 10 dp is turned into pixels for this screen's density and used on
                            // the left, right and bottom. The top margin stays 0.
                            int margins = AppUtils.dpToPx(CreateCourseActivity.this, 10);
                            lp.setMargins(margins, 0, margins, margins);
                            CardView mCard = viewHelp.findViewById(R.id.mCardView);
                            mCard.setLayoutParams(lp);
                            TextView tvTitle = viewHelp.findViewById(R.id.tvTitle);
                            ImageView ivImage = viewHelp.findViewById(R.id.ivCourseImage);

                            ivImage.setImageResource(R.drawable.ic_valmerix_80dp);

                            tvTitle.setText(R.string.how_to_create_course);

                            // Tapping the card opens the help course and dismisses the dialog. The
                            // dismiss listener below then finishes this activity.
                            viewHelp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ForumNavigator.openCourse(CreateCourseActivity.this,
                                            "12945");
                                    thankYouDialog.dismiss();
                                }
                            });

                            thankYouDialog = new AlertDialog.Builder(CreateCourseActivity.this)
                                    .setTitle("Thank you")
                                    .setCancelable(true)
                                    .setView(viewHelp)
                                    .setMessage("Your request has been received, and you would " +
                                            "receive a mail shortly.\n\nMeanwhile, have a look at " +
                                            "this course to get started:")
                                    .create();

                            // Every way of closing the dialog, whether by tapping the card,
                            // pressing back or touching outside, ends the activity, since the
                            // request has already been sent.
                            thankYouDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    finish();
                                }
                            });
                            // Skips showing the dialog when the response arrives after the
                            // activity began closing, because a dialog needs a live window to
                            // attach to.
                            if (!isFinishing()) thankYouDialog.show();
                        }

                        @Override
                        public void failure(APIError error) {
                        }
                    });
                }
            }
        });
    }

    /**
     * Dismissing here keeps the dialog's window from outliving the activity that owns it.
     */
    @Override
    public void onDestroy() {
        if (thankYouDialog != null) {
            thankYouDialog.dismiss();
        }
        super.onDestroy();
    }
}
