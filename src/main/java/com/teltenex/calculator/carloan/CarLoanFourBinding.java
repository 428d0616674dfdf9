/*
 * Binds the views of one car loan screen to a CarLoanOneViewModel and to a single click listener,
 * using Android data binding. The constructor maps the 45 views of the inflated layout into fields
 * and then marks the whole binding dirty. Field-change callbacks and the two setters only OR bits
 * into mDirtyFlags and ask for a rebind. executeBindings later takes and clears those bits,
 * re-reads each flagged observable string from the view model into its text view or input, and
 * reattaches the listener when its bit is set. After construction, every write to mDirtyFlags
 * happens inside synchronized(this), so concurrent callbacks cannot drop each other's bits.
 */
package com.teltenex.calculator.carloan;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import com.Calculators.prevow.R;
import com.teltenex.calculator.model.CarLoanOneViewModel;

/**
 * A layout-specific binding: bind checks that the root view's tag names this layout before it
 * builds one.
 */
public class CarLoanFourBinding extends ViewDataBinding {
    /**
     * Null means the layout pulls in no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps resource ids to slots in the bindings array, filled by the static block for slots 18 to
     * 44; mapBindings uses it to find those views by id.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView sumText;
    public final EditText amountInput;
    public final RadioButton dur1;
    public final RadioButton dur2;
    public final RadioButton dur3;
    public final RadioButton dur4;
    public final Button dur5;
    public final TextView durUnit;
    public final LinearLayout clickableRow;
    public final TextView titleLabel;
    public final RadioButton fullPay;
    public final ImageView backIcon;
    public final TextView g1;
    public final TextView g2;
    public final TextView g3;
    public final RadioGroup groupDur;
    public final RadioGroup groupRatio;
    public final RadioGroup groupType;
    public final Guideline guideLine;
    public final LinearLayout guideViewBottom;
    public final LinearLayout guideViewCenter;
    public final LinearLayout guideViewOne;
    public final LinearLayout guideViewTop;
    public final ImageView iconView;
    public final LinearLayout helpRow;
    public final View loanOne;
    public final RadioButton loanPay;
    public final EditText loanTax;
    private final LinearLayout rootLayout;
    public final EditText durInput;
    public final EditText ratioInput;
    public final RadioButton ratio1;
    public final RadioButton ratio2;
    public final RadioButton ratio3;
    public final RadioButton ratio4;
    public final TextView ratioUnit;
    public final ConstraintLayout result;
    public final View viewTop;
    /**
     * Shared by eight clickable views; it is applied to them only in executeBindings, under bit
     * 10.
     */
    private View.OnClickListener mClickListener;
    /**
     * May be null; executeBindings then treats every bound string as null and clears the bound
     * texts.
     */
    private CarLoanOneViewModel mViewModel;
    /**
     * Starts with every bit set, but the constructor's invalidateAll call replaces this with the
     * single full-rebind bit before any binding runs.
     */
    private long mDirtyFlags = -1L;
    public final TextView label1;
    public final Button ratio5;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;

    /**
     * Wires each public view field to its slot from mapBindings, then schedules the first full
     * binding pass.
     */
    public CarLoanFourBinding(DataBindingComponent bindingComponent, View root) {
        // The 10 is the number of observables this binding can track; it matches localFieldId 0 to
        // 9 in onFieldChange and the registration ids in executeBindings.
        super(bindingComponent, root, 10);
        // Returns a 45-slot array indexed as the layout assigns; slots 0 to 17 are not in
        // sViewsWithIds, and slots 18 to 44 come from the id table below.
        Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
        this.sumText = (TextView) bindings[12];
        // Views in the lower slots get their tag cleared after mapping, so layout tags do not
        // linger on them; views found by id keep theirs.
        this.sumText.setTag(null);
        this.amountInput = (EditText) bindings[3];
        this.amountInput.setTag(null);
        this.dur1 = (RadioButton) bindings[33];
        this.dur2 = (RadioButton) bindings[34];
        this.dur3 = (RadioButton) bindings[35];
        this.dur4 = (RadioButton) bindings[36];
        this.dur5 = (Button) bindings[7];
        this.dur5.setTag(null);
        this.durUnit = (TextView) bindings[37];
        this.clickableRow = (LinearLayout) bindings[9];
        this.clickableRow.setTag(null);
        this.titleLabel = (TextView) bindings[2];
        this.titleLabel.setTag(null);
        this.fullPay = (RadioButton) bindings[21];
        this.g1 = (TextView) bindings[42];
        this.g2 = (TextView) bindings[43];
        this.g3 = (TextView) bindings[44];
        this.groupDur = (RadioGroup) bindings[32];
        this.groupRatio = (RadioGroup) bindings[25];
        this.groupType = (RadioGroup) bindings[20];
        this.guideLine = (Guideline) bindings[41];
        this.guideViewBottom = (LinearLayout) bindings[39];
        this.guideViewCenter = (LinearLayout) bindings[24];
        this.guideViewOne = (LinearLayout) bindings[23];
        this.guideViewTop = (LinearLayout) bindings[19];
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.helpRow = (LinearLayout) bindings[11];
        this.helpRow.setTag(null);
        this.loanOne = (View) bindings[31];
        this.loanPay = (RadioButton) bindings[22];
        this.loanTax = (EditText) bindings[38];
        // Slot 0 is the root layout; it stays private because nothing outside this class needs it.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.durInput = (EditText) bindings[6];
        this.durInput.setTag(null);
        this.ratioInput = (EditText) bindings[4];
        this.ratioInput.setTag(null);
        this.ratio1 = (RadioButton) bindings[26];
        this.ratio2 = (RadioButton) bindings[27];
        this.ratio3 = (RadioButton) bindings[28];
        this.ratio4 = (RadioButton) bindings[29];
        this.ratio5 = (Button) bindings[5];
        this.ratio5.setTag(null);
        this.ratioUnit = (TextView) bindings[30];
        this.result = (ConstraintLayout) bindings[40];
        this.label1 = (TextView) bindings[14];
        this.label1.setTag(null);
        this.label2 = (TextView) bindings[15];
        this.label2.setTag(null);
        this.label3 = (TextView) bindings[16];
        this.label3.setTag(null);
        this.label4 = (TextView) bindings[17];
        this.label4.setTag(null);
        this.label5 = (TextView) bindings[10];
        this.label5.setTag(null);
        this.backIcon = (ImageView) bindings[8];
        this.backIcon.setTag(null);
        this.label6 = (TextView) bindings[13];
        this.label6.setTag(null);
        this.viewTop = (View) bindings[18];
        // Marks the root so later lookups can find this binding from the view.
        setRootTag(root);
        // Must run last, after every field is assigned, because it asks for a rebind that reads
        // these fields.
        invalidateAll();
    }

    static {
        // Each entry pairs a layout id with the bindings slot the constructor casts for that view;
        // a slot changed here must match the index used in the constructor.
        sViewsWithIds.put(R.id.view_top, 18);
        sViewsWithIds.put(R.id.guide_view_top, 19);
        sViewsWithIds.put(R.id.group_type, 20);
        sViewsWithIds.put(R.id.full_pay, 21);
        sViewsWithIds.put(R.id.loan_pay, 22);
        sViewsWithIds.put(R.id.guide_view_one, 23);
        sViewsWithIds.put(R.id.guide_view_center, 24);
        sViewsWithIds.put(R.id.group_ratio, 25);
        sViewsWithIds.put(R.id.ratio_1, 26);
        sViewsWithIds.put(R.id.ratio_2, 27);
        sViewsWithIds.put(R.id.ratio_3, 28);
        sViewsWithIds.put(R.id.ratio_4, 29);
        sViewsWithIds.put(R.id.ratio_unit, 30);
        sViewsWithIds.put(R.id.loan_one, 31);
        sViewsWithIds.put(R.id.group_dur, 32);
        sViewsWithIds.put(R.id.dur_1, 33);
        sViewsWithIds.put(R.id.dur_2, 34);
        sViewsWithIds.put(R.id.dur_3, 35);
        sViewsWithIds.put(R.id.dur_4, 36);
        sViewsWithIds.put(R.id.dur_unit, 37);
        sViewsWithIds.put(R.id.loan_tax, 38);
        sViewsWithIds.put(R.id.guide_view_bottom, 39);
        sViewsWithIds.put(R.id.result, 40);
        sViewsWithIds.put(R.id.guide_line, 41);
        sViewsWithIds.put(R.id.g1, 42);
        sViewsWithIds.put(R.id.g2, 43);
        sViewsWithIds.put(R.id.g3, 44);
    }

    @Override
    public void invalidateAll() {
        // Overwrites rather than ORs: bit 12 alone forces a full refresh, because every mask
        // tested in executeBindings includes 4096.
        synchronized (this) {
            this.mDirtyFlags = 4096L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first executeBindings, and again whenever a callback or
        // setter sets a bit.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    /**
     * The new listener is applied only on the next binding pass; a null listener removes the click
     * handlers from all eight views.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.mClickListener = clickListener;
        synchronized (this) {
            this.mDirtyFlags |= 1024L;
        }
        // Notifies observers of this binding of the property change, then schedules the rebind
        // that applies bit 10.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Replacing the view model sets bit 11, and every field mask in executeBindings includes 2048.
     * So the next pass re-reads all ten observables from the new model and moves each registration
     * to the new model's fields.
     */
    public void setViewModel(CarLoanOneViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    /**
     * Called for an observable registered under localFieldId, which is the first argument of
     * updateRegistration in executeBindings. An unknown id returns false, so no rebind follows.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each case casts to ObservableField because only ObservableFields are registered under
        // ids 0 to 9.
        switch (localFieldId) {
            case 0:
                return onChangeTotalInterest((ObservableField) object, fieldId);
            case 1:
                return onChangeYears((ObservableField) object, fieldId);
            case 2:
                return onChangeInsuranceCost((ObservableField) object, fieldId);
            case 3:
                return onChangeRatio((ObservableField) object, fieldId);
            case 4:
                return onChangeRequiredCost((ObservableField) object, fieldId);
            case 5:
                return onChangeTotalCost((ObservableField) object, fieldId);
            case 6:
                return onChangeLoanAmount((ObservableField) object, fieldId);
            case 7:
                return onChangeDownPayment((ObservableField) object, fieldId);
            case 8:
                return onChangeMonthlyPayment((ObservableField) object, fieldId);
            case 9:
                return onChangeCarPrice((ObservableField) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Each handler in this group reacts only to fieldId 0, which signals a whole-value change of
     * the ObservableField. It sets one bit and returns true so the base class schedules a rebind;
     * any other fieldId is ignored.
     */
    private boolean onChangeTotalInterest(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 1L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 1 (value 2), which executeBindings tests with mask 6146 to refresh durInput from
     * years.
     */
    private boolean onChangeYears(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 2 (value 4), which drives the sumText refresh from insuranceCost.
     */
    private boolean onChangeInsuranceCost(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 3 (value 8), which drives the ratioInput refresh from ratio.
     */
    private boolean onChangeRatio(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 8L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 4 (value 16), which drives the label5 refresh from requiredCost.
     */
    private boolean onChangeRequiredCost(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 16L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 5 (value 32), which drives the label6 refresh from totalCost.
     */
    private boolean onChangeTotalCost(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 32L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 6 (value 64), which drives the label2 refresh from loanAmount.
     */
    private boolean onChangeLoanAmount(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 64L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 7 (value 128), which drives the label1 refresh from downPayment.
     */
    private boolean onChangeDownPayment(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 128L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 8 (value 256), which drives the label3 refresh from monthlyPayment.
     */
    private boolean onChangeMonthlyPayment(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 256L;
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * Sets bit 9 (value 512), which drives the amountInput refresh from carPrice.
     */
    private boolean onChangeCarPrice(ObservableField<String> field, int fieldId) {
        switch (fieldId) {
            case 0:
                synchronized (this) {
                    this.mDirtyFlags |= 512L;
                }
                return true;
            default:
                return false;
        }
    }

    // Dirty bits 0-9 follow the view model's observable fields, bit 10 the click listener, bit 11 the view model.
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Bits are taken and cleared under the lock before any work starts. A change that arrives
        // mid-pass then sets a fresh bit and gets its own pass, instead of being wiped when this
        // one ends.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        String rateValue = null;
        ObservableField<String> label4Field = null;
        String sumValue = null;
        View.OnClickListener clickListener = this.mClickListener;
        String termValue = null;
        String label4Value = null;
        CarLoanOneViewModel viewModel = this.mViewModel;
        String label1Value;
        String label5Value;
        String label2Value;
        String amountValue;
        String label6Value;
        String label3Value;
        // 7167 covers bits 0 to 9, 11 and 12, so only a click-listener change (1024 alone) skips
        // every observable read.
        if ((7167 & dirtyFlags) != 0) {
            // Each observable block is entered for its own bit, a view-model swap (2048) or a full
            // refresh (4096). For example, 6145 is 4096 + 2048 + 1.
            if ((6145 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    label4Field = viewModel.totalInterest;
                }
                // Re-registering under the same id moves the listener onto whichever field the
                // current model holds; with a null model, the field passed is null.
                updateRegistration(0, label4Field);
                if (label4Field != null) {
                    label4Value = label4Field.get();
                }
            }
            // The years field is read into rateValue and ends up in durInput below, whatever the
            // local names suggest.
            if ((6146 & dirtyFlags) != 0) {
                ObservableField<String> rateField;
                if (viewModel != null) {
                    rateField = viewModel.years;
                } else {
                    rateField = null;
                }
                updateRegistration(1, rateField);
                if (rateField != null) {
                    rateValue = rateField.get();
                }
            }
            if ((6148 & dirtyFlags) != 0) {
                ObservableField<String> sumField;
                if (viewModel != null) {
                    sumField = viewModel.insuranceCost;
                } else {
                    sumField = null;
                }
                updateRegistration(2, sumField);
                if (sumField != null) {
                    sumValue = sumField.get();
                }
            }
            // The ratio field is read into termValue and ends up in ratioInput.
            if ((6152 & dirtyFlags) != 0) {
                ObservableField<String> termField;
                if (viewModel != null) {
                    termField = viewModel.ratio;
                } else {
                    termField = null;
                }
                updateRegistration(3, termField);
                if (termField != null) {
                    termValue = termField.get();
                }
            }
            if ((6160 & dirtyFlags) != 0) {
                ObservableField<String> label5Field;
                if (viewModel != null) {
                    label5Field = viewModel.requiredCost;
                } else {
                    label5Field = null;
                }
                updateRegistration(4, label5Field);
                // A null field yields a null string, which makes the setText call below clear
                // label5.
                if (label5Field != null) {
                    label5Value = label5Field.get();
                } else {
                    label5Value = null;
                }
            } else {
                label5Value = null;
            }
            if ((6176 & dirtyFlags) != 0) {
                ObservableField<String> label6Field;
                if (viewModel != null) {
                    label6Field = viewModel.totalCost;
                } else {
                    label6Field = null;
                }
                updateRegistration(5, label6Field);
                if (label6Field != null) {
                    label6Value = label6Field.get();
                } else {
                    label6Value = null;
                }
            } else {
                label6Value = null;
            }
            if ((6208 & dirtyFlags) != 0) {
                ObservableField<String> label2Field;
                if (viewModel != null) {
                    label2Field = viewModel.loanAmount;
                } else {
                    label2Field = null;
                }
                updateRegistration(6, label2Field);
                if (label2Field != null) {
                    label2Value = label2Field.get();
                } else {
                    label2Value = null;
                }
            } else {
                label2Value = null;
            }
            if ((6272 & dirtyFlags) != 0) {
                ObservableField<String> label1Field;
                if (viewModel != null) {
                    label1Field = viewModel.downPayment;
                } else {
                    label1Field = null;
                }
                updateRegistration(7, label1Field);
                if (label1Field != null) {
                    label1Value = label1Field.get();
                } else {
                    label1Value = null;
                }
            } else {
                label1Value = null;
            }
            if ((6400 & dirtyFlags) != 0) {
                ObservableField<String> label3Field;
                if (viewModel != null) {
                    label3Field = viewModel.monthlyPayment;
                } else {
                    label3Field = null;
                }
                updateRegistration(8, label3Field);
                if (label3Field != null) {
                    label3Value = label3Field.get();
                } else {
                    label3Value = null;
                }
            } else {
                label3Value = null;
            }
            // Worked case: carPrice changes, so onChangeCarPrice sets 512. 7167 & 512 and 6656 &
            // 512 are both nonzero, so only this block reads, and only amountInput is updated
            // below.
            if ((6656 & dirtyFlags) != 0) {
                ObservableField<String> amountField;
                if (viewModel != null) {
                    amountField = viewModel.carPrice;
                } else {
                    amountField = null;
                }
                updateRegistration(9, amountField);
                if (amountField != null) {
                    amountValue = amountField.get();
                } else {
                    amountValue = null;
                }
            } else {
                amountValue = null;
            }
        } else {
            // Reached when only bit 10 is set. These nulls are never written to views, because
            // every setText guard below also needs its own bit.
            label6Value = null;
            label3Value = null;
            amountValue = null;
            label4Value = null;
            label2Value = null;
            label5Value = null;
            termValue = null;
            label1Value = null;
            sumValue = null;
            rateValue = null;
        }
        // Each write uses the same mask as its read above, so a view is touched only when its
        // value was actually re-read.
        if ((6148 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.sumText, sumValue);
        }
        // 5120 is bit 10 plus the full-refresh bit. A pass with dirtyFlags = 1024 reattaches the
        // listener here while 6148 & 1024 is zero, so sumText keeps its text.
        if ((5120 & dirtyFlags) != 0) {
            this.amountInput.setOnClickListener(clickListener);
            this.dur5.setOnClickListener(clickListener);
            this.clickableRow.setOnClickListener(clickListener);
            this.titleLabel.setOnClickListener(clickListener);
            this.iconView.setOnClickListener(clickListener);
            this.helpRow.setOnClickListener(clickListener);
            this.ratio5.setOnClickListener(clickListener);
            this.backIcon.setOnClickListener(clickListener);
        }
        // amountInput both shows carPrice and receives the click listener, so it is set from two
        // separate dirty bits.
        if ((6656 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.amountInput, amountValue);
        }
        // durInput shows the view model's years value.
        if ((6146 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.durInput, rateValue);
        }
        if ((6152 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.ratioInput, termValue);
        }
        // label1 to label6 receive downPayment, loanAmount, monthlyPayment, totalInterest,
        // requiredCost and totalCost, in that order of views.
        if ((6272 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label1, label1Value);
        }
        if ((6208 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label2, label2Value);
        }
        if ((6400 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label3, label3Value);
        }
        if ((6145 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label4, label4Value);
        }
        if ((6160 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label5, label5Value);
        }
        if ((6176 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.label6, label6Value);
        }
    }

    /**
     * Accepts only a root whose tag equals the layout marker string; any other view, including one
     * with a null tag, is rejected.
     */
    public static CarLoanFourBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_car_loan_four_0".equals(view.getTag())) {
            return new CarLoanFourBinding(bindingComponent, view);
        }
        // The message includes the actual tag, which shows which layout or view was passed by
        // mistake.
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
