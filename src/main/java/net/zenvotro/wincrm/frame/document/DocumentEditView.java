/*
 * Free-text form item: an EditText whose input type follows the item's data type, prefilled from
 * the item's value and disabled when read-only. When the item has a check pattern, the text is
 * matched when focus leaves and again in getValue. When it has a length limit, a TextWatcher cuts
 * back any insertion that pushes the trimmed text past the limit. getValue returns the key, name,
 * type, data type and raw text, or null when a required field is empty or the pattern fails.
 */
package net.zenvotro.wincrm.frame.document;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.zenvotro.widget.WinToast;
import net.zenvotro.winbase.winlog.WinLog;

import org.json.JSONException;
import org.json.JSONObject;

public class DocumentEditView extends DocumentBaseView<DocumentFormItem> {

    private TextView mNameTextView;
    private EditText mEditText;
    private TextWatcher mTextWatcher;
    /**
     * Start and inserted length of the latest edit; error() reads them in the too-long case.
     */
    private int mNewIndex;
    private int mNewCount;
    private final static int MAXWORDS_EACH_LINE = 30;

    public DocumentEditView(Activity context, DocumentFormItem item) {
        super(context, item);
    }

    @Override
    protected void initView() {
        mInflater = LayoutInflater.from(getContext());
        mLayoutView = mInflater.inflate(R.layout.component_wgt_dcmt_edit_layout, this);

        mNameTextView = (TextView) mLayoutView.findViewById(R.id.label_name);
        mEditText = (EditText) mLayoutView.findViewById(R.id.edit);

        mNameTextView.setText(mObj.getName());

        mEditText.setHint(mObj.getDesc());

        // Data type codes: 1 date/time, 2 decimal number, 3 integer, 4 email, 5 phone; other codes
        // keep the layout's input type.
        switch (mObj.getDatatype()) {
            case 1:
                mEditText.setInputType(InputType.TYPE_CLASS_DATETIME);
                break;
            case 2:
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                break;
            case 3:
                mEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case 4:
                mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case 5:
                mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
                break;
            default:
                break;
        }

        if (!TextUtils.isEmpty(mObj.getValue())) {
            mEditText.setText(mObj.getValue());
        }

        if (mObj.isReadOnly()) {
            mEditText.setEnabled(false);
        }

        if (!TextUtils.isEmpty(mObj.getCheckRegx())) {
            mEditText.setOnFocusChangeListener(new OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Checked when focus leaves. Empty text is skipped here and in getValue().
                    if (!hasFocus) {
                        String content = mEditText.getText().toString();
                        if (!TextUtils.isEmpty(content)) {
                            Pattern pattern = Pattern.compile(mObj.getCheckRegx());
                            Matcher matcher = pattern.matcher(content);
                            if (!matcher.matches()) {
                                error(ERROR_TYPE_ERROR_REGX);
                            }
                        }
                    }
                }
            });
        }

        if (mObj.getValueLen() != 0) {
            mTextWatcher = new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before,
                        int count) {
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                        int count, int after) {
                    // Remembers where the edit began and how many characters it inserts, so error()
                    // can remove the characters inserted there.
                    mNewIndex = start;
                    mNewCount = after;
                }

                @Override
                public void afterTextChanged(Editable s) {
                    String content = s.toString();
                    if (!TextUtils.isEmpty(content)) {
                        content = content.trim();
                        // Length is measured after trimming, so leading and trailing spaces don't
                        // count toward the limit.
                        if (mObj.getValueLen() != 0 && content.length() > mObj.getValueLen()) {
                            error(ERROR_TYPE_TOO_LONG);
                        }
                    }
                }
            };
            mEditText.addTextChangedListener(mTextWatcher);
            // Rows grow with the limit at 30 characters per row: a limit of 100 gives 3 lines, and
            // any limit under 60 gives 1.
            final int lines = Math.max(1, mObj.getValueLen() / MAXWORDS_EACH_LINE);
            mEditText.setLines(lines);
        }
    }

    /**
     * Kinds passed to error(): too-long shows a toast and removes the excess, while the regex kind
     * only shows a toast.
     */
    private static final int ERROR_TYPE_TOO_LONG = 0;
    private static final int ERROR_TYPE_ERROR_REGX = 1;
    private void error(int type) {
        switch (type) {
            case ERROR_TYPE_TOO_LONG:
                WinToast.show(getContext(), getResources().getString(R.string.doc_input_too_long));
                // Only the excess is removed, from the end of the characters just inserted.
                int excess = mEditText.getText().toString().trim().length() - mObj.getValueLen();
                int end = mNewIndex + mNewCount;
                // Math.max keeps the deletion inside the just-inserted range, so text that was
                // there before is not cut.
                mEditText.getEditableText().delete(Math.max(mNewIndex, end - excess), end);
                break;
            case ERROR_TYPE_ERROR_REGX:
                WinToast.show(getContext(), getResources().getString(R.string.doc_input_err_regx));
                break;
            default:
                break;
        }
    }

    @Override
    protected JSONObject getValue() {
        JSONObject json = new JSONObject();
        try {
            String value = mEditText.getText().toString();
            // An empty optional field still yields an object with an empty itemvalue; an empty
            // required field yields null for DocumentContainer to report.
            if (isRequired() && TextUtils.isEmpty(value)) {
                json = null;
            } else {
                boolean error = false;
                // A mismatch shows a toast and yields null whether or not the item is required;
                // the stored value is the untrimmed text.
                if (!TextUtils.isEmpty(mObj.getCheckRegx()) && !TextUtils.isEmpty(value)) {
                    Pattern pattern = Pattern.compile(mObj.getCheckRegx());
                    Matcher matcher = pattern.matcher(value);
                    if (!matcher.matches()) {
                        error = true;
                        error(ERROR_TYPE_ERROR_REGX);
                    }
                }

                if (error) {
                    json = null;
                } else {
                    json.put("itemkey", mObj.getKey());
                    json.put("itemvalue", value);
                    json.put("itemname", mObj.getName());
                    json.put("itemtype", mObj.getTypeString(mObj.getType()));
                    json.put("itemdatatype", mObj.getDataTypeString(mObj.getDatatype()));
                }
            }

        } catch (JSONException ex) {
            WinLog.e(ex);
        }
        return json;
    }

    @Override
    protected boolean isRequired() {
        return mObj.getRequired();
    }

    @Override
    protected void clearValue() {
        mEditText.setText("");
    }

    @Override
    protected void setValue(JSONObject js) {
        // Setting the text fires the length watcher when one is installed, so a restored value
        // over the limit is cut back to it.
        if ((js != null) && (js.has("itemvalue"))) {
            mEditText.setText(js.optString("itemvalue"));
        }
    }

    @Override
    protected String getQuestionLable() {
        // The label text, which DocumentContainer puts into its missing-answer messages.
        return mNameTextView.getText().toString();
    }
}
