/*
 * Lets the user view and edit their profile. One UserInfo snapshot from the presenter fills the
 * rows: avatar, nickname, ID, gender, signature, age with constellation, city and job. Tapping a
 * row opens a dialog, popup, date picker or another activity, and its result goes to
 * presenter.modifyUserInfo with a numeric field code (1 nickname, 2 gender, 3 signature, 4 birth,
 * 5 area, 6 job) or to uploadAvatar. The presenter answers through the EditView callbacks, which
 * close the open dialog and refresh the row. The birth date lives in the year/month/day fields and
 * the birthTime string, and a Handler published through PickerHandlerHolder keeps them in step
 * with the picker wheels.
 */
package com.zennetro.kay.youchat.ui.edit.view;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solriren.library.filter.SensitiveWordFilter;
import com.solriren.library.glide.ImageLoader;
import com.zennetro.kay.youchat.R;
import com.zennetro.kay.youchat.bean.login.ProvinceData;
import com.zennetro.kay.youchat.bean.login.UserInfo;
import com.zennetro.kay.youchat.thirdplatform.ThirdPlatformManager;
import com.zennetro.kay.youchat.thirdplatform.crash.CrashManager;
import com.zennetro.kay.youchat.ui.BaseActivity;
import com.zennetro.kay.youchat.ui.albums.view.AlbumsActivity;
import com.zennetro.kay.youchat.ui.edit.component.DaggerEditComponent;
import com.zennetro.kay.youchat.ui.edit.presenter.EditPresenter;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.TimePickerView;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.BirthdayUtils;
import com.zennetro.kay.youchat.ui.edit.view.pickerview.utils.PickerHandlerHolder;
import com.zennetro.kay.youchat.utils.LocationFormatter;
import com.zennetro.kay.youchat.utils.ToastUtils;
import com.zennetro.kay.youchat.widget.BaseDialog;
import com.zennetro.kay.youchat.widget.DoubleWidthLengthFilter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;

public class EditActivity extends BaseActivity implements EditView {
    @BindView(R.id.iv_edit_icon)
    ImageView iv_edit_icon;
    @BindView(R.id.tv_edit_name)
    TextView tv_edit_name;
    @BindView(R.id.tv_edit_id)
    TextView tv_edit_id;
    ImageView backbtn;
    TextView titleView;
    TextView saveBtn;
    /**
     * Kept as fields so dismissSignatureDialog and dismissJobDialog can close them once the
     * presenter confirms the change.
     */
    BaseDialog signatureDialog, jobDialog;
    private BaseDialog nameDialog;
    @BindView(R.id.tv_edit_signature)
    TextView tv_edit_signature;
    /**
     * Shared by the name, signature and job dialogs; each time a dialog opens, these are pointed
     * at that dialog's own views.
     */
    TextView dialogTitle, dialogSave;
    EditText nameEdit, signatureEdit, jobEdit;
    ImageView dialogBack;
    private String userId;
    private String nickName;
    private TimePickerView pickerView;
    /**
     * Birth instant in milliseconds as a decimal string, read by parseTimestamp; set from the
     * server value in loadUserInfo and replaced when the picker confirms.
     */
    private String birthTime;
    @BindView(R.id.tv_edit_age)
    TextView tv_edit_age;
    @BindView(R.id.tv_edit_city)
    TextView tv_edit_city;
    @BindView(R.id.view_area_line)
    View view_area_line;
    @BindView(R.id.tv_edit_job)
    TextView tveditjob;
    @BindView(R.id.iv_edit_gender)
    ImageView iv_edit_gender;
    /**
     * Injected in initInjector; it supplies the UserInfo snapshot and receives every edit, so it
     * must exist before initUIAndListener runs.
     */
    @Inject
    EditPresenter presenter;
    @BindView(R.id.iv_certification)
    ImageView iv_certification;
    private Handler handler;
    /**
     * The birth date the picker currently shows; month is 1-based (January = 1) because buildDate
     * formats it straight into "yyyy-MM-dd" text.
     */
    private int year;
    private int month;
    private int day;
    /**
     * The album path is stored here because the crop result (request code 2) carries no path, and
     * uploadAvatar needs it.
     */
    private String selectedPicturePath;
    @BindView(R.id.edit_icon)
    RelativeLayout editicon;
    @BindView(R.id.edit_name)
    RelativeLayout editname;
    @BindView(R.id.edit_id)
    RelativeLayout editid;
    @BindView(R.id.edit_gender)
    RelativeLayout edit_gender;
    @BindView(R.id.edit_signature)
    RelativeLayout editsignature;
    @BindView(R.id.edit_age)
    RelativeLayout editage;
    @BindView(R.id.edit_area)
    RelativeLayout editarea;
    @BindView(R.id.edit_job)
    RelativeLayout editjob;

    @Override
    public int initContentView() {
        return R.layout.activity_edit;
    }

    /**
     * Dagger builds the edit component from the app and activity modules; presenter is non-null
     * only after inject(this).
     */
    @Override
    public void initInjector() {
        DaggerEditComponent.builder().appComponent(getAppComponent())
                .activityModule(getActivityModule()).build()
                .inject(this);
    }

    @Override
    public void initUIAndListener() {
        // Binding must come first: every @BindView field is null until then, and initViews and
        // loadUserInfo both use them.
        ButterKnife.bind(this);
        // The view is attached before loadUserInfo, so presenter callbacks triggered from here
        // onward have a view to update.
        presenter.attachView(this);
        initViews();
        loadUserInfo();
        initPickerHandler();
    }

    /**
     * Copies one UserInfo snapshot into the rows and caches uid and nickname for the later avatar
     * upload.
     */
    private void loadUserInfo() {
        UserInfo userinfo = presenter.getUserInfo();
        userId = userinfo.getUid();
        loadIcon(userinfo.getIcon());
        nickName = userinfo.getNickname();
        setNickName(nickName);
        setSignature(userinfo.getCauserie());
        setUserId(userinfo.getUid());
        setGenderIcon(userinfo.getSex());
        birthTime = userinfo.getBirth() + "000";
        // setBirthFields must run before the picker opens, because editAge reads year/month/day
        // for the initial constellation and age.
        setBirthFields(birthTime);
        setAge(birthTime);
        setCity(userinfo.getFrom());
        setJob2(userinfo.getJob());
        // Auth value 1 and value 2 each select a badge image; any other value hides the badge.
        if (userinfo.getAuth() == 1) {
            iv_certification.setVisibility(View.VISIBLE);
            iv_certification.setImageResource(R.drawable.guanv);
        } else if (userinfo.getAuth() == 2) {
            iv_certification.setVisibility(View.VISIBLE);
            iv_certification.setImageResource(R.drawable.putongv);
        } else {
            iv_certification.setVisibility(View.GONE);
        }
    }

    /**
     * The picker wheels post Messages to this handler: what 10 carries the year, 20 the month and
     * 30 the day, each in arg1. Month and day changes refresh the constellation, while a year
     * change does not.
     */
    private void initPickerHandler() {
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 10:
                        year = msg.arg1;
                        break;
                    case 20:
                        month = msg.arg1;
                        if (pickerView != null) {
                            pickerView.setConstellation(BirthdayUtils.getConstellation(buildDate(year, month, day)));
                        }
                        break;
                    case 30:
                        day = msg.arg1;
                        if (pickerView != null) {
                            pickerView.setConstellation(BirthdayUtils.getConstellation(buildDate(year, month, day)));
                        }
                        break;
                    default:
                        super.handleMessage(msg);
                }

                // This block runs after every message, unknown ones included. Because setRange
                // allows years up to four ahead, a date later than now is snapped back to today,
                // and the wheels are moved there.
                Calendar selectCal = Calendar.getInstance();
                Calendar nowCal = Calendar.getInstance();
                selectCal.setTime(buildDate(year, month, day));
                if (selectCal.after(nowCal)) {
                    Calendar nowCal2 = Calendar.getInstance();
                    nowCal2.setTimeInMillis(System.currentTimeMillis());
                    year = nowCal2.get(Calendar.YEAR);
                    // Calendar.MONTH is 0-based, so 1 is added to keep month in the 1-based form
                    // that buildDate expects.
                    month = nowCal2.get(Calendar.MONTH) + 1;
                    day = nowCal2.get(Calendar.DAY_OF_MONTH);
                    pickerView.setTime(buildDate(year, month, day));
                }

                // If getAge throws, the exception is printed and the picker keeps showing the
                // previous age.
                try {
                    pickerView.setAge(BirthdayUtils.getAge(buildDate(year, month, day)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Registered globally so the picker wheels can post to it without a reference to this
        // activity; onDestroy clears it again.
        PickerHandlerHolder.setHandler(handler);
    }

    /**
     * "1" shows the male icon and "2" the female icon; null or any other value also falls back to
     * the female icon.
     */
    private void setGenderIcon(String sex) {
        if ("1".equals(sex)) {
            iv_edit_gender.setImageResource(R.drawable.male);
        } else if ("2".equals(sex)) {
            iv_edit_gender.setImageResource(R.drawable.female);
        } else {
            iv_edit_gender.setImageResource(R.drawable.female);
        }
    }

    /**
     * A null or empty signature leaves whatever text the layout already shows.
     */
    private void setSignature(String causerie) {
        if (!TextUtils.isEmpty(causerie)) {
            tv_edit_signature.setText(causerie);
        }
    }

    private void setUserId(String uid) {
        tv_edit_id.setText("" + uid);
    }

    private void setNickName(String nickname) {
        if (!TextUtils.isEmpty(nickname)) {
            tv_edit_name.setText(nickname);
        }
    }

    /**
     * A null or empty job shows the default job string instead of leaving the row blank.
     */
    private void setJob2(String job) {
        if (!TextUtils.isEmpty(job)) {
            tveditjob.setText("" + job);
        } else {
            tveditjob.setText(R.string.edit_default_job);
        }
    }

    /**
     * Uses the device's default time zone. If the string cannot be parsed, the date is epoch zero,
     * reported by parseTimestamp. Example: a March birthday gives Calendar.MONTH 2, stored as
     * month 3.
     */
    private void setBirthFields(String birthTime) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parseTimestamp(birthTime));
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH) + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The back, title and save views sit inside the included toolbar layout, so they are looked up
     * through it rather than bound by ButterKnife.
     */
    private void initViews() {
        backbtn = (ImageView) findViewById(R.id.include_edit_toolbar).findViewById(R.id.dialog_edit_back);
        titleView = (TextView) findViewById(R.id.include_edit_toolbar).findViewById(R.id.dialog_edit_title);
        saveBtn = (TextView) findViewById(R.id.include_edit_toolbar).findViewById(R.id.dialog_edit_save);
        titleView.setText(R.string.txt_edit);
        saveBtn.setVisibility(View.GONE);
        backbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The area row and its divider follow the location_show boolean resource; the two
        // differently written expressions yield the same visibility.
        editarea.setVisibility(getResources().getBoolean(R.bool.location_show) ? View.VISIBLE : View.GONE);
        view_area_line.setVisibility(!getResources().getBoolean(R.bool.location_show) ? View.GONE : View.VISIBLE);
    }

    /**
     * Request codes: 0 is the album picker, 1 the area chooser and 2 the crop activity. A
     * cancelled result or null data is ignored for all three.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0) {
            // The album returns a list of file paths; only the first is used for the avatar.
            ArrayList<String> paths = (ArrayList<String>) data.getSerializableExtra("intent_selected_picture");
            if (paths != null && paths.size() > 0) {
                // Crop reads and writes the same file URI (see EXTRA_OUTPUT in startCrop).
                // Meanwhile the uncropped image is shown at once as a preview.
                startCrop(Uri.parse("file://" + paths.get(0)), 200, 200, 2);
                selectedPicturePath = paths.get(0);
                setAvatar("file://" + paths.get(0));
            }
        } else if (requestCode == 1) {
            // The area arrives either as "provinceIndex,cityIndex" or as a single name. An empty
            // string is not shown, but it is still sent with field code 5.
            String area = data.getExtras().getString("result");
            if (!"".equals(area)) {
                setCity(area);
            }
            presenter.modifyUserInfo(5, area);
        } else if (requestCode == 2) {  // 截图
            // By this point the crop has written its output over the file at selectedPicturePath,
            // so the cropped image is what gets uploaded.
            presenter.uploadAvatar(userId, nickName, selectedPicturePath);
        }
    }

    @OnClick(R.id.edit_icon)
    void selectedHeadIcon() {
        Intent intent = new Intent(EditActivity.this, AlbumsActivity.class);
        // 表示本次打开图库是选择头像
        intent.putExtra("selected_type", 1);
        // The chosen picture comes back in onActivityResult under request code 0.
        startActivityForResult(intent, 0);
    }

    /**
     * Builds a fresh dialog on every tap. It stays open after save until the presenter calls
     * setNickname, which dismisses it, so rejected input leaves the dialog up for correction.
     */
    @OnClick(R.id.edit_name)
    void editHeadName() {

        nameDialog = new BaseDialog(EditActivity.this, R.layout.dialog_edit_name, R.style.dialog_tran, 0, true);
        dialogBack = (ImageView) nameDialog.findViewById(R.id.edit_dialog_name).findViewById(R.id.dialog_edit_back);
        dialogSave = (TextView) nameDialog.findViewById(R.id.dialog_edit_save);
        dialogTitle = (TextView) nameDialog.findViewById(R.id.dialog_edit_title);
        nameEdit = (EditText) nameDialog.findViewById(R.id.dialog_edit_name);
        final ImageView iv_close = (ImageView) nameDialog.findViewById(R.id.iv_close);
        showKeyboardDelayed(nameEdit);
        dialogTitle.setText(R.string.txt_edit_nick);
        String nickname = presenter.getUserInfo().getNickname();
        nameEdit.setText(nickname);

        // Input is limited through DoubleWidthLengthFilter with a limit of 8, on top of the
        // 16-character check made at save time.
        InputFilter[] filters = {new DoubleWidthLengthFilter(8)};
        nameEdit.setFilters(filters);

        Editable etext = (Editable) nameEdit.getText();
        // Puts the cursor after the prefilled nickname so typing appends to it.
        Selection.setSelection(etext, etext.length());
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameDialog.dismiss();
            }
        });

        // The clear button empties the field and hides itself; the text watcher below also shows
        // or hides it whenever the length changes.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nameEdit.setText("");
                iv_close.setVisibility(View.GONE);
            }
        });

        nameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (nameEdit.getText().length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: sensitive words first, then more than 16 characters,
                // then empty text. Only text that passes all three is sent with field code 1.
                String modifiedNick = nameEdit.getText().toString();
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(modifiedNick)) {
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                    return;
                }
                int length = nameEdit.getText().length();
                if (length > 16) {
                    Toast.makeText(EditActivity.this, R.string.edit_nick_up_limit, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (length == 0) {
                    Toast.makeText(EditActivity.this, R.string.edit_edit_hint_input, Toast.LENGTH_SHORT).show();
                    return;
                }
                presenter.modifyUserInfo(1, modifiedNick);
            }
        });
        nameDialog.show();
    }

    /**
     * Null-checked because the dialog is created only on the first tap of the name row.
     */
    public void dismissNameDialog() {
        if (null != nameDialog) {
            nameDialog.dismiss();
        }
    }

    public void dismissSignatureDialog() {
        if (null != signatureDialog) {
            signatureDialog.dismiss();
        }
    }

    public void dismissJobDialog() {
        if (null != jobDialog) {
            jobDialog.dismiss();
        }
    }

    /**
     * Copies the displayed ID text to the system clipboard and confirms with a toast.
     */
    @OnClick(R.id.edit_id)
    void editHeadId() {
        // 得到剪切板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(tv_edit_id.getText());
        cmb.getText();
        Toast.makeText(EditActivity.this, R.string.edit_tip_copy, Toast.LENGTH_SHORT).show();
    }

    /**
     * Unlike the name dialog, this one is shown before its views are looked up. An empty signature
     * is prefilled with the placeholder string as real, editable text.
     */
    @OnClick(R.id.edit_signature)
    void editHeadSignature() {
        signatureDialog = new BaseDialog(EditActivity.this, R.layout.dialog_edit_signature, R.style.dialog_tran, 0, true);
        signatureDialog.show();
        dialogBack = (ImageView) signatureDialog.findViewById(R.id.dialog_edit_back);
        dialogSave = (TextView) signatureDialog.findViewById(R.id.dialog_edit_save);
        dialogTitle = (TextView) signatureDialog.findViewById(R.id.dialog_edit_title);
        signatureEdit = (EditText) signatureDialog.findViewById(R.id.et_signature);
        final TextView tv_signature_number = (TextView) signatureDialog.findViewById(R.id.tv_nick_number);
        showKeyboardDelayed(signatureEdit);
        dialogTitle.setText(R.string.edit_title_modify_signature);
        InputFilter[] filters = {new DoubleWidthLengthFilter(32)};
        signatureEdit.setFilters(filters);
        String causerie = presenter.getUserInfo().getCauserie();
        if (TextUtils.isEmpty(causerie)) {
            causerie = getString(R.string.tip_empty_signature);
        }
        signatureEdit.setText(causerie);
        DoubleWidthLengthFilter filter = (DoubleWidthLengthFilter)filters[0];
        // The counter shows the characters left out of 32 as measured by getLength, floored at 0;
        // e.g. a length of 10 shows 22.
        int left = 32 - DoubleWidthLengthFilter.getLength(causerie);
        tv_signature_number.setText("" + (left >= 0 ? left : 0));

        Editable etext = (Editable) signatureEdit.getText();
        Selection.setSelection(etext, etext.length());
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureDialog.dismiss();
            }
        });
        // The only check is for sensitive words; empty text is allowed and is sent with field code
        // 3.
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String modifiedCauserie = signatureEdit.getText().toString();
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(modifiedCauserie)) {
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                    return;
                }

                presenter.modifyUserInfo(3, modifiedCauserie);
            }
        });
        signatureEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Recomputed on every change with countDoubleWidth and floored at 0, so the
                // counter never shows a negative number.
                int signaturelength = 32 - DoubleWidthLengthFilter.countDoubleWidth(s.toString());
                signaturelength = signaturelength < 0 ? 0 : signaturelength;
                tv_signature_number.setText("" + signaturelength);
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
    }

    @OnClick(R.id.edit_gender)
    void editGender() {
        // The popup is anchored to the gender row, which is attached to this window.
        showGenderPopup(edit_gender, EditActivity.this);
    }

    @OnClick(R.id.edit_job)
    void editJob() {
        // Reuses the nickname layout. Its tv_nick_number view shows a fixed job-limit tip instead
        // of a counter, and the hint is the job row's current text.
        jobDialog = new BaseDialog(EditActivity.this, R.layout.dialog_edit_name, R.style.dialog_tran, 0, true);
        dialogBack = (ImageView) jobDialog.findViewById(R.id.dialog_edit_back);
        dialogSave = (TextView) jobDialog.findViewById(R.id.dialog_edit_save);
        dialogTitle = (TextView) jobDialog.findViewById(R.id.dialog_edit_title);
        jobEdit = (EditText) jobDialog.findViewById(R.id.dialog_edit_name);
        jobEdit.setHint(tveditjob.getText());
        final TextView tv_job_tip = (TextView) jobDialog.findViewById(R.id.tv_nick_number);
        final ImageView iv_close = (ImageView) jobDialog.findViewById(R.id.iv_close);
        tv_job_tip.setText(R.string.edit_tip_job_up_limit);
        showKeyboardDelayed(jobEdit);
        dialogTitle.setText(R.string.edit_title_modify_job);
        jobDialog.show();
        InputFilter[] filters = {new DoubleWidthLengthFilter(8)};
        jobEdit.setFilters(filters);
        final String job = presenter.getUserInfo().getJob();
        // An empty stored job is prefilled with the default job string, the same text setJob2
        // displays in that case.
        if (!job.equals("")) {
            jobEdit.setText(job);
        } else {
            jobEdit.setText(R.string.edit_default_job);
        }
        Editable etext = (Editable) jobEdit.getText();
        Selection.setSelection(etext, etext.length());
        dialogBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobDialog.dismiss();
            }
        });
        dialogSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sensitive words are rejected first, then empty text; what remains is sent with
                // field code 6, and setJob dismisses the dialog on success.
                String job = jobEdit.getText().toString();
                if (SensitiveWordFilter.getInstance().containsSensitiveWord(job)) {
                    ToastUtils.show(ThirdPlatformManager.getInstance().getContext(),
                            ThirdPlatformManager.getInstance().getString(R.string.tip_text_return));
                    return;
                }
                if (TextUtils.isEmpty(job)) {
                    ToastUtils.show((Context) EditActivity.this, getString(R.string.edit_tip_empty_job));
                    return;
                }
                presenter.modifyUserInfo(6, job);
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jobEdit.setText("");
                iv_close.setVisibility(View.GONE);
            }
        });

        jobEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (jobEdit.getText().length() > 0) {
                    iv_close.setVisibility(View.VISIBLE);
                } else {
                    iv_close.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {}
        });

    }

    /**
     * Creates a new picker on every tap, covering the current year minus 120 up to the current
     * year plus 4. Its wheels then drive the year/month/day fields through the handler from
     * initPickerHandler.
     */
    @OnClick(R.id.edit_age)
    void editAge() {
        pickerView = new TimePickerView(this, TimePickerView.TimePickerType.YEAR_MONTH_DAY);
        Calendar calendar = Calendar.getInstance();
        pickerView.setRange(calendar.get(Calendar.YEAR) - 120, calendar.get(Calendar.YEAR) + 4);
        pickerView.setTime(parseTimestamp(birthTime));
        pickerView.setCyclic(true);
        pickerView.setCancelable(true);
        pickerView.setConstellation(BirthdayUtils.getConstellation(buildDate(year, month, day)));
        try {
            pickerView.setAge(BirthdayUtils.getAge(buildDate(year, month, day)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The age row and birthTime are rebuilt from the handler-tracked fields. The
                // presenter gets the listener's date in seconds, e.g. 946684800000 ms becomes
                // "946684800".
                try {
                    Date selectedDate = buildDate(year, month, day);
                    String newBirthDay = formatTimestamp(selectedDate);
                    birthTime = newBirthDay;
                    setAge(newBirthDay);
                    presenter.modifyUserInfo(4, Long.toString(date.getTime() / 1000));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        pickerView.show();
    }

    @OnClick(R.id.edit_area)
    void editArea() {
        // The chosen area comes back in onActivityResult under request code 1.
        Intent intent = new Intent(EditActivity.this, ChooseAreaActivity.class);
        startActivityForResult(intent, 1);
    }

    @Override
    public void setAvatar(String avatarPath) {
        loadIcon(avatarPath);
    }

    @Override
    public void showError(String message) {
        ToastUtils.show((Context) this, message);
    }

    @Override
    public void setNickname(String nickname) {
        // Called by the presenter after a successful nickname change: the dialog closes first,
        // then the row shows the confirmed value.
        dismissNameDialog();
        setNickName(nickname);
    }

    @Override
    public void setCauserie(String causerie) {
        dismissSignatureDialog();
        setSignature(causerie);
    }

    @Override
    public void setJob(String job) {
        dismissJobDialog();
        setJob2(job);
    }

    @Override
    public void setSex(String sex) {
        setGenderIcon(sex);
    }

    @Override
    public void setBirth(String birth) {

    }

    @Override
    public void showMessage(@StringRes int resId) {
        // The toast uses the application-level context and string lookup from ThirdPlatformManager
        // rather than this activity.
        ToastUtils.show(ThirdPlatformManager.getInstance().getContext(), ThirdPlatformManager.getInstance().getString(resId));
    }

    @Override
    public void setFrom(String auth) {

    }

    private void loadIcon(String icon) {
        if (!TextUtils.isEmpty(icon)) {
            ImageLoader.loadImageInActivity(this, icon, iv_edit_icon);
        }
    }

    /**
     * Changes the alpha of the whole activity window: 0.5 dims it while the gender popup is up,
     * and the popup's dismiss listener restores 1.0.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = alpha;
        getWindow().setAttributes(params);
    }

    /**
     * Inflates a new full-width popup each time and shows it at the bottom of the window that
     * contains the anchor view. Every way of closing it runs the dismiss listener, which undims
     * the window.
     */
    public void showGenderPopup(View view, Context context) {
        //获取要弹出popwindow的布局
        View pop = LayoutInflater.from(context).inflate(R.layout.edit_gender_popwindow, null);
        //声明popwindow
        final PopupWindow window = new PopupWindow();
        //绑定布局
        window.setContentView(pop);
        //设置关闭popwindow的监听
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1.0f);
            }
        });
        // Setting a background drawable together with outside-touchable and focusable lets taps
        // outside and the back key dismiss the popup; older platform versions need the drawable
        // for this.
        window.setOutsideTouchable(true);
        window.setBackgroundDrawable(new BitmapDrawable());
        window.setFocusable(true);
        LinearLayout maleLayout = (LinearLayout) pop.findViewById(R.id.ll_edit_gender_male);
        LinearLayout femaleLayout = (LinearLayout) pop.findViewById(R.id.ll_edit_gender_female);
        LinearLayout cancelLayout = (LinearLayout) pop.findViewById(R.id.ll_cancle);

        maleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gender uses field code 2 with the same "1"/"2" values that setGenderIcon maps to
                // icons.
                presenter.modifyUserInfo(2, "1");
                window.dismiss();
            }
        });
        femaleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.modifyUserInfo(2, "2");
                window.dismiss();
            }
        });
        cancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                window.dismiss();
            }
        });
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        window.setFocusable(true);
        setWindowAlpha(0.5f);
        window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * The inverse of parseTimestamp: milliseconds as a decimal string.
     */
    private String formatTimestamp(Date date) {
        return Long.toString(date.getTime());
    }

    /**
     * Null or non-numeric text is reported to CrashManager and yields epoch zero instead of
     * throwing.
     */
    private Date parseTimestamp(String timestamp) {
        long tm = 0;
        try {
            tm = Long.parseLong(timestamp);
        } catch (Exception e) {
            CrashManager.getInstance().reportException(e);
        }
        return new Date(tm);
    }

    /**
     * Takes a 1-based month; year 2000, month 2, day 5 becomes the text "2000-2-5", which the
     * pattern still parses. Because SimpleDateFormat is lenient by default, a day past the month's
     * end rolls into the next month. A ParseException returns null.
     */
    private Date buildDate(int year, int month, int day) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = df.parse("" + year + "-" + month + "-" + day);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Shows age, the localized age word, a space and the constellation, all derived from a
     * milliseconds string. If getAge throws, the age part is empty; null input leaves the row
     * unchanged.
     */
    public void setAge(String birthdata) {
        if (birthdata != null) {
            Date birthDate = parseTimestamp(birthdata);
            String age = "";
            String aquariusName = "";
            try {
                age = "" + BirthdayUtils.getAge(birthDate);
            } catch (Exception e) {
                e.printStackTrace();
            }
            aquariusName = BirthdayUtils.getConstellation(birthDate);
            tv_edit_age.setText(age + getString(R.string.word_single_sui) + " " + aquariusName);
        }
    }

    // xx省，xx市格式处理城市字符串 cityCode = xx,xx
    private void setCity(String city) {
        // With "3,7", the province is entry 3 of the province list and the city is entry 7 of that
        // province; a missing city leaves only the province name. Any exception is reported, and
        // whatever names were resolved before it are shown.
        String provinceName = "";
        String cityName = "";
        if (city != null) {
            try {
                if (city.equals("")) {
                    return;
                }

                // 结果只包含省份，没有城市的处理
                if (!city.contains(",")) {
                    tv_edit_city.setText(city);
                    return;
                }
                // The limit of 2 keeps everything after the first comma in the second part, so
                // "3,7,1" hands "7,1" to parseInt.
                String[] locationCode = city.split(",", 2);
                int provIndex = Integer.parseInt(locationCode[0]);
                int cityIndex = Integer.parseInt(locationCode[1]);
                ProvinceData provinceData = (ProvinceData) LocationFormatter.getProvinceList().get(provIndex);
                provinceName = provinceData.getProvinceName();
                cityName = LocationFormatter.getCity(provinceData, cityIndex) == null ? ""
                        : LocationFormatter.getCity(provinceData, cityIndex).getCityName();

            } catch (Exception e) {
                e.printStackTrace();
                CrashManager.getInstance().reportException(e);
            }
            tv_edit_city.setText(provinceName + " " + cityName);
        }
    }

    /**
     * The first back press closes an open date picker and clears the reference the picker handler
     * checks; otherwise the activity finishes.
     */
    @Override
    public void onBackPressed() {
        if (this.pickerView != null) {
            this.pickerView.dismiss();
            this.pickerView = null;
            return;
        }
        finish();
    }

    /**
     * showSoftInput runs 200 ms later on the Timer's own thread, after the just-built dialog has
     * had time to show; cancel() after that single run lets the timer thread end.
     */
    private void showKeyboardDelayed(final EditText editText) {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) editText.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, 0);
                timer.cancel();
            }
        }, 200);
    }

    /**
     * Sends an implicit intent to the system crop activity for a 1:1 crop scaled to outputX by
     * outputY pixels, saved as JPEG. The result is written to the given URI instead of being
     * returned as a bitmap, and it comes back under requestCode.
     */
    private void startCrop(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.putExtra("return-data", false);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the global handler so picker messages sent after destruction no longer reach this
        // activity's fields.
        PickerHandlerHolder.setHandler(null);
    }
}
