/*
 * Shows a form with a test name, a public checkbox and a date label. Tapping the label opens a
 * date picker, and the chosen date is written back into the label as text. Clicks on the date
 * label, save and cancel all arrive in onClick, which switches on the view id; cancel finishes the
 * activity.
 */
package com.pelnolia.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelnolia.R;
import com.wdullaer.materialdatetimepicker.date.DatePickerDialog;

import com.pelnolia.utils.AppUtils;
import com.pelnolia.utils.DateUtils;

import java.util.Calendar;

import com.pelnolia.ui.BaseActivity;

public class ImportOnlineTestActivity extends BaseActivity implements DatePickerDialog.OnDateSetListener {

    @BindView(R.id.txtDate)
    TextView mTxtDate;
    @BindView(R.id.btnSave)
    Button btnSave;
    @BindView(R.id.edtTestName)
    EditText mEdtName;
    @BindView(R.id.chkIsPublic)
    CheckBox mCheckPublic;
    /**
     * Created once with the current moment and reused by every onDateSet call. Only year, month
     * and day are overwritten, so the time of day stays as it was when the activity was created.
     */
    private final Calendar calendar = Calendar.getInstance();

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_import_online_test;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(AppUtils.getDrawable(this, R.drawable.ic_up));
        getIntent().getExtras();

    }

    @OnClick({R.id.txtDate, R.id.btnSave, R.id.btnCancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtDate:
                // The picker opens preselected on today's date. Calendar.MONTH is zero-based, so
                // January is passed as 0.
                Calendar now = Calendar.getInstance();
                DatePickerDialog dpd = DatePickerDialog.newInstance(
                        this,
                        now.get(Calendar.YEAR),
                        now.get(Calendar.MONTH),
                        now.get(Calendar.DAY_OF_MONTH)
                );
                dpd.show(getSupportFragmentManager(), "Datepickerdialog");
                break;
            case R.id.btnCancel:
                finish();
                break;
        }

    }

    @Override
    public void onDateSet(DatePickerDialog view, int year, int monthOfYear, int dayOfMonth) {
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, monthOfYear);
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

        String dateFormat = "MMM dd, yyyy";
        String startDate = DateUtils.formatDate(dateFormat, calendar.getTimeInMillis());
        mTxtDate.setText(startDate);
    }
}
