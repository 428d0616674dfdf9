/*
 * Binds a car-loan screen to a view model whose ten ObservableField<String> values fill text views
 * and edit boxes, and gives eight views one shared click listener. The constructor finds all 45
 * views once by slot number from the root, then asks for a full rebind. setViewModel,
 * setClickListener and every observable change only set bits in the shared dirtyFlags word under
 * the object lock and schedule a rebind. executeBindings later takes and clears that word,
 * re-registers observers on the fields it reads, and refreshes only the views whose bits are set.
 * bind checks the root's layout tag before building the binding.
 */
package com.teltenex.calculator.carloan;

public class CarLoanThreeBinding extends android.databinding.ViewDataBinding {

    /**
     * No layouts are included, so mapBindings gets null and resolves every view from this layout
     * alone.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS = null;

    /**
     * Views that have an id but no bound expression, mapped to their fixed slots 18..44 in the
     * bindings array. Slots 0..17 hold the views that receive values or listeners in executeBindings().
     */
    private static final android.util.SparseIntArray VIEWS_WITH_IDS = new android.util.SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.view_top, 18);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.guide_view_top, 19);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.group_type, 20);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.full_pay, 21);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.loan_pay, 22);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.guide_view_one, 23);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.guide_view_center, 24);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.group_ratio, 25);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.ratio_1, 26);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.ratio_2, 27);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.ratio_3, 28);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.ratio_4, 29);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.ratio_unit, 30);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.loan_one, 31);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.group_dur, 32);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.dur_1, 33);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.dur_2, 34);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.dur_3, 35);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.dur_4, 36);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.dur_unit, 37);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.loan_tax, 38);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.guide_view_bottom, 39);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.result, 40);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.guide_line, 41);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.g1, 42);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.g2, 43);
        VIEWS_WITH_IDS.put(com.Calculators.prevow.R.id.g3, 44);
    }
    /**
     * Each view field is assigned once in the constructor. Views that get no setTag(null) there,
     * such as this one in slot 42, are only looked up and are never written by executeBindings().
     */
    public final android.widget.TextView g1Label;
    public final android.widget.TextView inputLabelA;
    public final android.widget.TextView inputLabelB;
    public final android.widget.TextView inputLabelC;
    public final android.widget.TextView inputLabelD;
    public final android.widget.TextView g3Label;
    public final android.widget.RadioButton dur3;
    public final android.widget.EditText ratioInput;
    public final android.widget.LinearLayout termLayout;
    public final android.widget.RadioButton dur4;
    public final android.widget.LinearLayout paymentLayout;
    /**
     * Slot 0 is the only private view. Nothing in executeBindings() writes to it.
     */
    private final android.widget.LinearLayout contentLayout;
    public final android.widget.EditText durInput;
    public final android.widget.RadioButton ratio1;
    public final android.widget.Button ratio5;
    public final android.widget.ImageView helpIcon;
    public final android.widget.TextView rateLabel;
    public final android.widget.RadioButton dur1;
    public final android.widget.RadioButton dur2;
    public final android.widget.EditText loanTax;
    public final android.widget.RadioButton ratio2;
    public final android.widget.Button dur5;
    public final android.widget.TextView summaryText;
    public final android.widget.RadioGroup groupRatio;
    public final android.widget.TextView g2Label;
    public final android.widget.LinearLayout guideViewBottom;
    public final android.widget.EditText amountInput;
    public final android.widget.TextView ratioUnit;
    public final android.widget.ImageView backIcon;
    public final android.widget.TextView durUnit;
    public final android.widget.RadioGroup groupDur;
    public final android.widget.TextView unitText;
    public final android.widget.RadioButton fullPay;
    public final android.widget.RadioGroup groupType;
    public final android.view.View loanOne;
    public final android.widget.RadioButton loanPay;
    public final android.widget.LinearLayout guideViewCenter;
    public final android.widget.RadioButton ratio3;
    public final android.support.constraint.ConstraintLayout resultLayout;
    public final android.widget.LinearLayout guideViewOne;
    public final android.widget.RadioButton ratio4;
    public final android.widget.LinearLayout guideViewTop;
    public final android.support.constraint.Guideline guideLine;
    
    /**
     * Stays null until setViewModel is called. executeBindings reads it once into a local, so one
     * pass works against a single view model object.
     */
    private com.teltenex.calculator.model.CarLoanOneViewModel mViewModel;
    /**
     * May be null; the eight clickable views then receive a null listener on the next pass.
     */
    private android.view.View.OnClickListener mClickListener;
    
    // bits 0x1..0x200: observable fields, 0x400: click listener, 0x800: view model, 0x1000: full rebind
    private long dirtyFlags = 0xffffffffffffffffL;
    /**
     * Each slot is cast to a fixed view type, so a root whose slot holds a view of another type
     * throws ClassCastException here. bind() checks the layout tag before it calls this.
     */
    public CarLoanThreeBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // The 10 matches the ten local field ids 0..9 handled in onFieldChange(int, Object, int).
        super(bindingComponent, root, 10);
        // 45 is the slot count for 0..44: 18 bound views plus the 27 id-only views listed in
        // VIEWS_WITH_IDS.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 45, INCLUDED_LAYOUTS, VIEWS_WITH_IDS);
        // The index must match VIEWS_WITH_IDS: slot 42 is given to R.id.g1 there, and 43 and 44
        // below match g2 and g3.
        this.g1Label = (android.widget.TextView) bindings[42];

        // Only views written by executeBindings() (slots 0..17) get setTag(null). Views in slots 18..44 are only
        // looked up.
        this.inputLabelA = (android.widget.TextView) bindings[14];
        this.inputLabelA.setTag(null);
        this.inputLabelB = (android.widget.TextView) bindings[15];
        this.inputLabelB.setTag(null);
        this.inputLabelC = (android.widget.TextView) bindings[16];
        this.inputLabelC.setTag(null);
        this.inputLabelD = (android.widget.TextView) bindings[17];
        this.inputLabelD.setTag(null);
        this.g3Label = (android.widget.TextView) bindings[44];

        this.dur3 = (android.widget.RadioButton) bindings[35];

        this.ratioInput = (android.widget.EditText) bindings[4];
        this.ratioInput.setTag(null);
        this.termLayout = (android.widget.LinearLayout) bindings[11];
        this.termLayout.setTag(null);
        this.dur4 = (android.widget.RadioButton) bindings[36];

        this.paymentLayout = (android.widget.LinearLayout) bindings[9];
        this.paymentLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[0];
        this.contentLayout.setTag(null);
        this.durInput = (android.widget.EditText) bindings[6];
        this.durInput.setTag(null);
        this.ratio1 = (android.widget.RadioButton) bindings[26];

        this.ratio5 = (android.widget.Button) bindings[5];
        this.ratio5.setTag(null);
        this.helpIcon = (android.widget.ImageView) bindings[1];
        this.helpIcon.setTag(null);
        this.rateLabel = (android.widget.TextView) bindings[12];
        this.rateLabel.setTag(null);
        this.dur1 = (android.widget.RadioButton) bindings[33];

        this.dur2 = (android.widget.RadioButton) bindings[34];

        // loanTax is an EditText in slot 38 (R.id.loan_tax) with no bound expression. This binding
        // never sets its text.
        this.loanTax = (android.widget.EditText) bindings[38];

        this.ratio2 = (android.widget.RadioButton) bindings[27];

        this.dur5 = (android.widget.Button) bindings[7];
        this.dur5.setTag(null);
        this.summaryText = (android.widget.TextView) bindings[13];
        this.summaryText.setTag(null);
        this.groupRatio = (android.widget.RadioGroup) bindings[25];

        this.g2Label = (android.widget.TextView) bindings[43];

        this.guideViewBottom = (android.widget.LinearLayout) bindings[39];

        this.amountInput = (android.widget.EditText) bindings[3];
        this.amountInput.setTag(null);
        this.ratioUnit = (android.widget.TextView) bindings[30];

        this.backIcon = (android.widget.ImageView) bindings[8];
        this.backIcon.setTag(null);
        this.durUnit = (android.widget.TextView) bindings[37];

        this.groupDur = (android.widget.RadioGroup) bindings[32];

        this.unitText = (android.widget.TextView) bindings[10];
        this.unitText.setTag(null);
        // Slot 2 receives the click listener in executeBindings() but no text.
        this.actionText = (android.widget.TextView) bindings[2];
        this.actionText.setTag(null);
        this.fullPay = (android.widget.RadioButton) bindings[21];

        this.groupType = (android.widget.RadioGroup) bindings[20];

        this.loanOne = (android.view.View) bindings[31];

        this.loanPay = (android.widget.RadioButton) bindings[22];

        this.guideViewCenter = (android.widget.LinearLayout) bindings[24];

        this.ratio3 = (android.widget.RadioButton) bindings[28];

        this.resultLayout = (android.support.constraint.ConstraintLayout) bindings[40];

        this.guideViewOne = (android.widget.LinearLayout) bindings[23];

        this.ratio4 = (android.widget.RadioButton) bindings[29];

        this.guideViewTop = (android.widget.LinearLayout) bindings[19];

        this.guideLine = (android.support.constraint.Guideline) bindings[41];

        // Slot 18 is R.id.view_top and is typed as a plain View because it is only looked up.
        this.viewTop = (android.view.View) bindings[18];

        // Stores this binding as a tag on the root so it can be found from that view later. The
        // root is tagged before the first rebind is requested.
        setRootTag(root);
        // This overwrites the all-ones start value with 0x1000 alone. That is enough, because
        // every mask tested in executeBindings() includes 0x1000.
        invalidateAll();
    }
    
    /**
     * Declared after the constructor, but as a final field it is still assigned there, from slot
     * 2.
     */
    public final android.widget.TextView actionText;
    
    
    /**
     * Assigned in the constructor from slot 18, like the other id-only views.
     */
    public final android.view.View viewTop;
    

    /**
     * Marks the whole binding for a full rebind and schedules it.
     */
    public void invalidateAll() {
        // Every read and write of dirtyFlags takes this same lock, including the clear at the
        // start of executeBindings().
        synchronized(this) {
            // This is an assignment, not an OR, so earlier bits are dropped. Nothing is lost
            // because 0x1000 selects every block.
            dirtyFlags = 0x1000L;
        }

        // Called outside the lock. It only schedules a pass of executeBindings(); the views do not
        // change here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from construction until the first pass, and again after any setter or field change
        // until the next pass. Only executeBindings() clears the bits.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * All eight clickable views in executeBindings() get this same listener, so it has to tell them apart by the
     * View it receives. Null is passed on as-is.
     */
    public void setClickListener(android.view.View.OnClickListener ClickListener) {
        // The field is written before the lock is taken. The next pass reads it into a local, so
        // it uses the last listener set before that pass.
        this.mClickListener = ClickListener;
        synchronized(this) {
            // 0x400 alone matches only the listener mask 0x1400, not the read mask 0x1bff.
            // Swapping the listener therefore rereads none of the view-model fields.
            dirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that property id 2 changed, then schedules the
        // rebind. setViewModel does the same with id 3.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setViewModel(com.teltenex.calculator.model.CarLoanOneViewModel ViewModel) {
        // Replacing the view model, even with null, rereads all ten fields because 0x800 is in
        // every field mask. Each updateRegistration call then moves its observer to the new
        // object's field, or drops it when the field is null.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x800 is not in the listener mask 0x1400, so swapping the view model leaves the
            // click listeners as they are.
            dirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    /**
     * Local field ids 0..9 map one-to-one to dirty bits 1 << id, for example id 4 to 0x10 and id 9
     * to 0x200. The ids passed as the first argument of updateRegistration(n, ...) in executeBindings() must keep this same
     * order.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each slot is cast to ObservableField<String>, so every observed field must be of that type. Ids
        // outside 0..9 return false and mark nothing.
        switch (localFieldId) {
            case 0 :
                return onField0Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onField1Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onField2Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onField3Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onField4Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onField5Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onField6Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onField7Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onField8Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onField9Changed((android.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Local id 0 is the field read from totalInterest. Only fieldId 0, which an ObservableField
     * reports when its whole value changes, sets bit 0x1. Returning true makes the base class
     * schedule a rebind; false lets it ignore the event.
     */
    private boolean onField0Changed(android.databinding.ObservableField<java.lang.String> ViewModelInputLabelD, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 1 is the years field. A set gives bit 0x2, so the next pass runs only the 0x1802 read and
     * updates durInput, leaving the other nine fields unread.
     */
    private boolean onField1Changed(android.databinding.ObservableField<java.lang.String> ViewModelYears, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 2 is insuranceCost. Bit 0x4 selects the 0x1804 blocks, which write rateLabel.
     */
    private boolean onField2Changed(android.databinding.ObservableField<java.lang.String> ViewModelInsuranceCost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 3 is ratio. Bit 0x8 selects the 0x1808 blocks, which write ratioInput.
     */
    private boolean onField3Changed(android.databinding.ObservableField<java.lang.String> ViewModelRatio, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x8L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 4 is requiredCost. Bit 0x10 selects the 0x1810 blocks, which write unitText.
     */
    private boolean onField4Changed(android.databinding.ObservableField<java.lang.String> ViewModelRequiredCost, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 5 is totalCost. Bit 0x20 selects the 0x1820 blocks, which write summaryText.
     */
    private boolean onField5Changed(android.databinding.ObservableField<java.lang.String> ViewModelSummaryText, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x20L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 6 is loanAmount. Bit 0x40 selects the 0x1840 blocks, which write inputLabelB.
     */
    private boolean onField6Changed(android.databinding.ObservableField<java.lang.String> ViewModelInputLabelB, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x40L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 7 is downPayment. Bit 0x80 selects the 0x1880 blocks, which write inputLabelA.
     */
    private boolean onField7Changed(android.databinding.ObservableField<java.lang.String> ViewModelInputLabelA, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x80L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 8 is monthlyPayment. Bit 0x100 selects the 0x1900 blocks, which write inputLabelC.
     */
    private boolean onField8Changed(android.databinding.ObservableField<java.lang.String> ViewModelInputLabelC, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x100L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Id 9 is carPrice, the highest field bit at 0x200. It selects the 0x1a00 blocks, which write
     * amountInput.
     */
    private boolean onField9Changed(android.databinding.ObservableField<java.lang.String> ViewModelCarPrice, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    dirtyFlags |= 0x200L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // This local shadows the field, and every mask test below reads this snapshot.
        long dirtyFlags = 0;
        // Copying and clearing under one lock means a change during this pass sets a bit in the
        // cleared field. The next pass handles it instead of it being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        android.databinding.ObservableField<java.lang.String> viewModelInputLabelD = null;
        android.databinding.ObservableField<java.lang.String> viewModelYears = null;
        java.lang.String viewModelYearsGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelInputLabelC = null;
        // The listener and view model are each read once, so a setter running meanwhile cannot mix
        // two objects into one pass.
        android.view.View.OnClickListener ClickListener = mClickListener;
        android.databinding.ObservableField<java.lang.String> viewModelRatio = null;
        com.teltenex.calculator.model.CarLoanOneViewModel ViewModel = mViewModel;
        java.lang.String viewModelSummaryTextGet = null;
        java.lang.String viewModelInputLabelBGet = null;
        java.lang.String viewModelInsuranceCostGet = null;
        java.lang.String viewModelInputLabelCGet = null;
        java.lang.String viewModelRequiredCostGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelInputLabelB = null;
        java.lang.String viewModelRatioGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelInputLabelA = null;
        java.lang.String viewModelCarPriceGet = null;
        java.lang.String viewModelInputLabelDGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelRequiredCost = null;
        java.lang.String viewModelInputLabelAGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelCarPrice = null;
        android.databinding.ObservableField<java.lang.String> viewModelSummaryText = null;
        android.databinding.ObservableField<java.lang.String> viewModelInsuranceCost = null;

        // 0x1bff covers the ten field bits plus 0x800 and 0x1000 but leaves out 0x400. A pass
        // caused only by setClickListener has 0x400 & 0x1bff = 0 and skips every read.
        if ((dirtyFlags & 0x1bffL) != 0) {

                // Each field mask is that field's bit plus 0x800 and 0x1000, so a field is reread
                // when it changed itself, when the view model was replaced, or on a full rebind.
                // With flags 0x2, 0x1801 & 0x2 = 0 skips this block, while 0x1802 & 0x2 is nonzero
                // and runs the years block.
                if ((dirtyFlags & 0x1801L) != 0) {

                        // With a null view model the local stays null, yet it is still passed to
                        // updateRegistration(0, ...), and the view later receives null text.
                        if (ViewModel != null) {
                            // read ViewModel.totalInterest
                            viewModelInputLabelD = ViewModel.totalInterest;
                        }
                        // The first argument is the local field id that onFieldChange(int, Object, int) maps
                        // back to bit 0x1. The id, the bit and the cases there must stay in step.
                        updateRegistration(0, viewModelInputLabelD);

                        // get() comes after the registration, so a change made right after the
                        // read still sets bit 0x1 and schedules another pass.
                        if (viewModelInputLabelD != null) {
                            // read ViewModel.totalInterest.get()
                            viewModelInputLabelDGet = viewModelInputLabelD.get();
                        }
                }
                if ((dirtyFlags & 0x1802L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.years
                            viewModelYears = ViewModel.years;
                        }
                        updateRegistration(1, viewModelYears);

                        if (viewModelYears != null) {
                            // read ViewModel.years.get()
                            viewModelYearsGet = viewModelYears.get();
                        }
                }
                if ((dirtyFlags & 0x1804L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.insuranceCost
                            viewModelInsuranceCost = ViewModel.insuranceCost;
                        }
                        updateRegistration(2, viewModelInsuranceCost);

                        if (viewModelInsuranceCost != null) {
                            // read ViewModel.insuranceCost.get()
                            viewModelInsuranceCostGet = viewModelInsuranceCost.get();
                        }
                }
                if ((dirtyFlags & 0x1808L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.ratio
                            viewModelRatio = ViewModel.ratio;
                        }
                        updateRegistration(3, viewModelRatio);

                        if (viewModelRatio != null) {
                            // read ViewModel.ratio.get()
                            viewModelRatioGet = viewModelRatio.get();
                        }
                }
                if ((dirtyFlags & 0x1810L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.requiredCost
                            viewModelRequiredCost = ViewModel.requiredCost;
                        }
                        updateRegistration(4, viewModelRequiredCost);

                        if (viewModelRequiredCost != null) {
                            // read ViewModel.requiredCost.get()
                            viewModelRequiredCostGet = viewModelRequiredCost.get();
                        }
                }
                if ((dirtyFlags & 0x1820L) != 0) {

                        // Id 5 and bit 0x20 belong to totalCost here; its value is later written
                        // to summaryText.
                        if (ViewModel != null) {
                            // read ViewModel.totalCost
                            viewModelSummaryText = ViewModel.totalCost;
                        }
                        updateRegistration(5, viewModelSummaryText);

                        if (viewModelSummaryText != null) {
                            // read ViewModel.totalCost.get()
                            viewModelSummaryTextGet = viewModelSummaryText.get();
                        }
                }
                if ((dirtyFlags & 0x1840L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.loanAmount
                            viewModelInputLabelB = ViewModel.loanAmount;
                        }
                        updateRegistration(6, viewModelInputLabelB);

                        if (viewModelInputLabelB != null) {
                            // read ViewModel.loanAmount.get()
                            viewModelInputLabelBGet = viewModelInputLabelB.get();
                        }
                }
                if ((dirtyFlags & 0x1880L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.downPayment
                            viewModelInputLabelA = ViewModel.downPayment;
                        }
                        updateRegistration(7, viewModelInputLabelA);

                        if (viewModelInputLabelA != null) {
                            // read ViewModel.downPayment.get()
                            viewModelInputLabelAGet = viewModelInputLabelA.get();
                        }
                }
                if ((dirtyFlags & 0x1900L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.monthlyPayment
                            viewModelInputLabelC = ViewModel.monthlyPayment;
                        }
                        updateRegistration(8, viewModelInputLabelC);

                        if (viewModelInputLabelC != null) {
                            // read ViewModel.monthlyPayment.get()
                            viewModelInputLabelCGet = viewModelInputLabelC.get();
                        }
                }
                if ((dirtyFlags & 0x1a00L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.carPrice
                            viewModelCarPrice = ViewModel.carPrice;
                        }
                        updateRegistration(9, viewModelCarPrice);

                        if (viewModelCarPrice != null) {
                            // read ViewModel.carPrice.get()
                            viewModelCarPriceGet = viewModelCarPrice.get();
                        }
                }
        }
        // Writes happen after all reads. Each write uses the same mask as the read that produced
        // its value, so a view is never set from a value this pass did not read. For example,
        // 0x1804 matches the insuranceCost read, and that value goes to rateLabel.
        if ((dirtyFlags & 0x1804L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.rateLabel, viewModelInsuranceCostGet);
        }
        // Runs on a listener change or a full rebind, but not on setViewModel alone.
        if ((dirtyFlags & 0x1400L) != 0) {

            // amountInput both receives this listener and shows carPrice's text below.
            this.amountInput.setOnClickListener(ClickListener);
                this.dur5.setOnClickListener(ClickListener);
                this.paymentLayout.setOnClickListener(ClickListener);
                this.actionText.setOnClickListener(ClickListener);
                this.helpIcon.setOnClickListener(ClickListener);
                this.termLayout.setOnClickListener(ClickListener);
                this.ratio5.setOnClickListener(ClickListener);
                this.backIcon.setOnClickListener(ClickListener);
        }
        if ((dirtyFlags & 0x1a00L) != 0) {

            // TextViewBindingAdapter.setText returns without touching the view when the new text
            // equals the current one, so the cursor in an edit box is not moved while the user
            // types.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, viewModelCarPriceGet);
        }
        if ((dirtyFlags & 0x1802L) != 0) {

            // A missing view model or a null years field gives null text here.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.durInput, viewModelYearsGet);
        }
        if ((dirtyFlags & 0x1808L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioInput, viewModelRatioGet);
        }
        if ((dirtyFlags & 0x1880L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputLabelA, viewModelInputLabelAGet);
        }
        if ((dirtyFlags & 0x1840L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputLabelB, viewModelInputLabelBGet);
        }
        if ((dirtyFlags & 0x1900L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputLabelC, viewModelInputLabelCGet);
        }
        if ((dirtyFlags & 0x1801L) != 0) {

            // inputLabelD shows the value read from totalInterest.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.inputLabelD, viewModelInputLabelDGet);
        }
        if ((dirtyFlags & 0x1810L) != 0) {

            // unitText shows requiredCost, selected by bit 0x10.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.unitText, viewModelRequiredCostGet);
        }
        if ((dirtyFlags & 0x1820L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.summaryText, viewModelSummaryTextGet);
        }
    }
    /**
     * Used when a root view already exists and needs its binding built from it.
     */
    public static CarLoanThreeBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Any other tag, including null, fails the equals test, and the exception message shows
        // the tag found, "null" when there is none.
        if (!"layout/activity_car_loan_three_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CarLoanThreeBinding(bindingComponent, view);
    }

}
