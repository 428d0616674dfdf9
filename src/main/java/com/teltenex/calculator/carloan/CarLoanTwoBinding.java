/*
 * Connects the car loan layout to a CarLoanOneViewModel through the Android data binding library.
 * The constructor places 45 views into fixed array slots and keeps them in public fields. Ten
 * ObservableField<String> members of the model are each watched in their own slot. A change to
 * one, a new model or a new click handler ORs a bit into mDirtyFlags and asks for a rebind.
 * executeBindings() later takes the whole mask at once and re-reads and re-writes only the fields
 * and views whose bits are set, so several changes made between passes are applied in one pass.
 */
package com.teltenex.calculator.carloan;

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
 * Every public view field is final and set once in the constructor; after that only clickHandler,
 * viewModel and mDirtyFlags change.
 */
public class CarLoanTwoBinding extends android.databinding.ViewDataBinding {
   /**
    * Null means the layout has no included layouts for mapBindings() to resolve.
    */
   private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Filled once in the static block at the end of the class, and read only by the constructor's
    * mapBindings() call.
    */
   private static final SparseIntArray sViewsWithIds;
   public final Guideline centerGuideline;
   public final EditText amountInput;
   public final LinearLayout amountContainer;
   public final TextView amountLabel;
   public final RadioButton fullPay;
   public final ImageView backIcon;
   public final LinearLayout taxContainer;
   public final View topDivider;
   public final TextView ratioLabel1;
   public final TextView ratioLabel2;
   public final TextView ratioLabel3;
   public final RadioButton loanPay;
   public final EditText loanTax;
   public final ConstraintLayout resultLayout;
   public final TextView resultLabel1;
   public final TextView resultLabel2;
   public final TextView resultLabel3;
   public final TextView resultLabel4;
   public final TextView resultLabel5;
   public final ImageView helpIcon;
   public final TextView resultValue;
   public final View bottomDivider;
   /**
    * Slot 0 is the layout's root view; it is kept private and used only to clear its tag.
    */
   private final LinearLayout loanRootLayout;
   public final EditText durInput;
   public final EditText ratioInput;
   public final RadioButton ratioOption1;
   public final RadioButton ratioOption2;
   public final RadioButton ratioOption3;
   public final RadioButton ratioOption4;
   public final Button ratio5;
   public final TextView ratioUnit;
   public final TextView titleText;
   public final RadioButton durationOption1;
   public final RadioButton durationOption2;
   public final RadioButton durationOption3;
   public final RadioButton durationOption4;
   public final RadioGroup groupDur;
   public final RadioGroup groupRatio;
   public final RadioGroup groupType;
   public final Button dur5;
   public final LinearLayout bottomContainer;
   public final LinearLayout guideViewCenter;
   public final LinearLayout topContainer;
   public final LinearLayout oneContainer;
   public final TextView durUnit;
   /**
    * Every read and write of these flags happens inside synchronized(this). A bit stays set until
    * executeBindings() takes a snapshot and clears it.
    */
   private long mDirtyFlags;
   /**
    * May be null, in which case executeBindings() sets a null listener on each of its eight views.
    */
   private View.OnClickListener clickHandler;
   /**
    * May be null; executeBindings() then registers null in every slot and writes null text to all
    * ten bound views.
    */
   private CarLoanOneViewModel viewModel;

   public CarLoanTwoBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
      // The 10 here is the number of observable slots. It matches cases 0 to 9 in onFieldChange(int, Object,
      // int) and the updateRegistration(0..9, ...) calls in executeBindings().
      super(bindingComponent, root, 10);
      // Starting with every bit set makes hasPendingBindings() true from the start, even though
      // invalidateAll() at the end of the constructor replaces the value.
      this.mDirtyFlags = -1L;
      // Fills a 45-element array, slots 0 to 44. Slots 18 to 44 are found through the ids in
      // sViewsWithIds, so each cast below must use the slot its id maps to.
      Object[] bindings = mapBindings(bindingComponent, root, 45, sIncludes, sViewsWithIds);
      this.centerGuideline = (Guideline)bindings[41];
      this.amountInput = (EditText)bindings[3];
      // Only the views in slots 0 to 17, which are not in sViewsWithIds, get setTag(null); this
      // clears the tag mapBindings() used to find them before the app can use the tag field.
      this.amountInput.setTag(null);
      this.amountContainer = (LinearLayout)bindings[9];
      this.amountContainer.setTag(null);
      this.amountLabel = (TextView)bindings[2];
      this.amountLabel.setTag(null);
      this.fullPay = (RadioButton)bindings[21];
      this.backIcon = (ImageView)bindings[1];
      this.backIcon.setTag(null);
      this.taxContainer = (LinearLayout)bindings[11];
      this.taxContainer.setTag(null);
      this.topDivider = (View)bindings[31];
      this.ratioLabel1 = (TextView)bindings[42];
      this.ratioLabel2 = (TextView)bindings[43];
      this.ratioLabel3 = (TextView)bindings[44];
      this.loanPay = (RadioButton)bindings[22];
      this.loanTax = (EditText)bindings[38];
      this.loanRootLayout = (LinearLayout)bindings[0];
      this.loanRootLayout.setTag(null);
      this.durInput = (EditText)bindings[6];
      this.durInput.setTag(null);
      this.ratioInput = (EditText)bindings[4];
      this.ratioInput.setTag(null);
      this.ratioOption1 = (RadioButton)bindings[26];
      this.ratioOption2 = (RadioButton)bindings[27];
      this.ratioOption3 = (RadioButton)bindings[28];
      this.ratioOption4 = (RadioButton)bindings[29];
      this.ratio5 = (Button)bindings[5];
      this.ratio5.setTag(null);
      this.ratioUnit = (TextView)bindings[30];
      this.titleText = (TextView)bindings[12];
      this.titleText.setTag(null);
      this.durationOption1 = (RadioButton)bindings[33];
      this.durationOption2 = (RadioButton)bindings[34];
      this.durationOption3 = (RadioButton)bindings[35];
      this.durationOption4 = (RadioButton)bindings[36];
      this.groupDur = (RadioGroup)bindings[32];
      this.groupRatio = (RadioGroup)bindings[25];
      this.groupType = (RadioGroup)bindings[20];
      this.dur5 = (Button)bindings[7];
      this.dur5.setTag(null);
      this.bottomContainer = (LinearLayout)bindings[39];
      this.guideViewCenter = (LinearLayout)bindings[24];
      this.topContainer = (LinearLayout)bindings[23];
      this.oneContainer = (LinearLayout)bindings[19];
      this.durUnit = (TextView)bindings[37];
      this.resultLayout = (ConstraintLayout)bindings[40];
      this.resultLabel1 = (TextView)bindings[14];
      this.resultLabel1.setTag(null);
      this.resultLabel2 = (TextView)bindings[15];
      this.resultLabel2.setTag(null);
      this.resultLabel3 = (TextView)bindings[16];
      this.resultLabel3.setTag(null);
      this.resultLabel4 = (TextView)bindings[17];
      this.resultLabel4.setTag(null);
      this.resultLabel5 = (TextView)bindings[10];
      this.resultLabel5.setTag(null);
      this.helpIcon = (ImageView)bindings[8];
      this.helpIcon.setTag(null);
      this.resultValue = (TextView)bindings[13];
      this.resultValue.setTag(null);
      this.bottomDivider = (View)bindings[18];
      // Stores this binding on the root view so that the binding can later be looked up from the
      // view.
      this.setRootTag(root);
      // Schedules the first pass, which writes every bound text and click listener once.
      this.invalidateAll();
   }

   /**
    * Bit 12 (4096) means a full refresh. Plain assignment drops other pending bits, which loses
    * nothing because every mask in executeBindings() includes 4096.
    */
   public void invalidateAll() {
      synchronized(this) {
         this.mDirtyFlags = 4096L;
      }

      // requestRebind() schedules executeBindings() instead of running it here, so several setters
      // called in a row lead to a single pass.
      this.requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Stays true from any setter or field change until the next executeBindings() clears the
         // mask.
         return this.mDirtyFlags != 0L;
      }
   }

   /**
    * The field is stored before its bit is set. If executeBindings() has already taken its snapshot, the bit
    * survives for the next pass, which reads the newer handler.
    */
   public void setClickHandler(View.OnClickListener clickHandler) {
      this.clickHandler = clickHandler;
      synchronized(this) {
         this.mDirtyFlags |= 1024L;
      }

      // Tells property-change listeners on this binding that property id 2 changed.
      this.notifyPropertyChanged(2);
      // Only bit 10 is set, so the next pass rewires the eight click listeners and reads no model
      // field.
      super.requestRebind();
   }

   /**
    * Bit 11 (2048) appears in every field mask in executeBindings(), so a new model, or null, makes all ten
    * fields be read again.
    */
   public void setViewModel(CarLoanOneViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized(this) {
         this.mDirtyFlags |= 2048L;
      }

      // Tells property-change listeners that property id 3 changed before the views are updated.
      this.notifyPropertyChanged(3);
      super.requestRebind();
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // localFieldId is the slot number given to updateRegistration() in executeBindings(). For
      // example, carPrice is registered in slot 9, so its changes arrive here as case 9.
      switch(localFieldId) {
      case 0:
         return this.onChangeViewModelResultLabel4((android.databinding.ObservableField)object, fieldId);
      case 1:
         return this.onChangeViewModelRate((android.databinding.ObservableField)object, fieldId);
      case 2:
         return this.onChangeViewModelTitle((android.databinding.ObservableField)object, fieldId);
      case 3:
         return this.onChangeViewModelTerm((android.databinding.ObservableField)object, fieldId);
      case 4:
         return this.onChangeViewModelResultLabel5((android.databinding.ObservableField)object, fieldId);
      case 5:
         return this.onChangeViewModelResultValue((android.databinding.ObservableField)object, fieldId);
      case 6:
         return this.onChangeViewModelResultLabel2((android.databinding.ObservableField)object, fieldId);
      case 7:
         return this.onChangeViewModelResultLabel1((android.databinding.ObservableField)object, fieldId);
      case 8:
         return this.onChangeViewModelResultLabel3((android.databinding.ObservableField)object, fieldId);
      case 9:
         return this.onChangeViewModelAmount((android.databinding.ObservableField)object, fieldId);
      default:
         // A slot number outside 0 to 9 is ignored, and returning false asks for no rebind.
         return false;
      }
   }

   /**
    * Slot n sets bit 2^n, so slot 0 sets 1. Field id 0 is the id an ObservableField reports when
    * its value is set. Other ids are ignored, and returning true tells the library that a rebind
    * is needed.
    */
   private boolean onChangeViewModelResultLabel4(android.databinding.ObservableField<String> ViewModelResultLabel4, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 2 is part of mask 6146 (6144 + 2), which re-reads the years field and writes it into
    * durInput.
    */
   private boolean onChangeViewModelRate(android.databinding.ObservableField<String> ViewModelRate, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 4 matches mask 6148, which reads insuranceCost into titleText.
    */
   private boolean onChangeViewModelTitle(android.databinding.ObservableField<String> ViewModelTitle, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 4L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 8 matches mask 6152, which reads the ratio field into ratioInput.
    */
   private boolean onChangeViewModelTerm(android.databinding.ObservableField<String> ViewModelTerm, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 8L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 16 matches mask 6160, which reads requiredCost into resultLabel5.
    */
   private boolean onChangeViewModelResultLabel5(android.databinding.ObservableField<String> ViewModelResultLabel5, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 16L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 32 matches mask 6176, which reads totalCost into resultValue.
    */
   private boolean onChangeViewModelResultValue(android.databinding.ObservableField<String> ViewModelResultValue, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 32L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 64 matches mask 6208, which reads loanAmount into resultLabel2.
    */
   private boolean onChangeViewModelResultLabel2(android.databinding.ObservableField<String> ViewModelResultLabel2, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 64L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 128 matches mask 6272, which reads downPayment into resultLabel1.
    */
   private boolean onChangeViewModelResultLabel1(android.databinding.ObservableField<String> ViewModelResultLabel1, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 128L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 256 matches mask 6400, which reads monthlyPayment into resultLabel3.
    */
   private boolean onChangeViewModelResultLabel3(android.databinding.ObservableField<String> ViewModelResultLabel3, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 256L;
            return true;
         }
      default:
         return false;
      }
   }

   /**
    * Bit 512 matches mask 6656, which reads carPrice into amountInput.
    */
   private boolean onChangeViewModelAmount(android.databinding.ObservableField<String> ViewModelAmount, int fieldId) {
      switch(fieldId) {
      case 0:
         synchronized(this) {
            this.mDirtyFlags |= 512L;
            return true;
         }
      default:
         return false;
      }
   }

   @Override
   protected void executeBindings() {
      long DIRTY;
      // Taking and zeroing the mask under the same lock used by the setters means a bit set while
      // views are being written is left for the following pass rather than lost.
      synchronized(this) {
         DIRTY = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }

      // Bits 0-9 mark the view model fields, bit 10 the click handler, bit 11 the view model.
      android.databinding.ObservableField<String> ViewModelResultLabel4 = null;
      android.databinding.ObservableField<String> ViewModelRate = null;
      android.databinding.ObservableField<String> ViewModelTitle = null;
      android.databinding.ObservableField<String> ViewModelTerm = null;
      android.databinding.ObservableField<String> ViewModelResultLabel5 = null;
      android.databinding.ObservableField<String> ViewModelResultValue = null;
      android.databinding.ObservableField<String> ViewModelResultLabel2 = null;
      android.databinding.ObservableField<String> ViewModelResultLabel1 = null;
      android.databinding.ObservableField<String> ViewModelResultLabel3 = null;
      android.databinding.ObservableField<String> ViewModelAmount = null;
      // Both references are read once, so the whole pass uses one handler and one model even if a
      // setter runs meanwhile.
      View.OnClickListener ClickHandler = this.clickHandler;
      CarLoanOneViewModel ViewModel = this.viewModel;

      String ViewModelResultLabel4Value = null;
      String ViewModelRateValue = null;
      String ViewModelTitleValue = null;
      String ViewModelTermValue = null;
      String ViewModelResultLabel5Value = null;
      String ViewModelResultValueValue = null;
      String ViewModelResultLabel2Value = null;
      String ViewModelResultLabel1Value = null;
      String ViewModelResultLabel3Value = null;
      String ViewModelAmountValue = null;
      // 7167 is 4096 + 2048 + 1023: a full refresh, a new model or any of the ten field bits. A
      // handler change alone (DIRTY = 1024) skips every model read.
      if((DIRTY & 7167L) != 0L) {
         // Each field's mask is 6144 (full refresh plus new model) plus its own bit. Here 6145 =
         // 6144 + 1 covers totalInterest in slot 0.
         if((DIRTY & 6145L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultLabel4 = ViewModel.totalInterest;
            }

            // Registering again on every read keeps slot 0 tied to the current model's field. With
            // a null model, null is registered, so the previous model's field is no longer
            // observed.
            this.updateRegistration(0, ViewModelResultLabel4);
            if(ViewModelResultLabel4 != null) {
               // get() may return null; the null is passed on to setText() below.
               ViewModelResultLabel4Value = ViewModelResultLabel4.get();
            }
         }

         if((DIRTY & 6146L) != 0L) {
            if(ViewModel != null) {
               // The years field is what fills durInput further down.
               ViewModelRate = ViewModel.years;
            }

            this.updateRegistration(1, ViewModelRate);
            if(ViewModelRate != null) {
               ViewModelRateValue = ViewModelRate.get();
            }
         }

         if((DIRTY & 6148L) != 0L) {
            if(ViewModel != null) {
               ViewModelTitle = ViewModel.insuranceCost;
            }

            this.updateRegistration(2, ViewModelTitle);
            if(ViewModelTitle != null) {
               ViewModelTitleValue = ViewModelTitle.get();
            }
         }

         if((DIRTY & 6152L) != 0L) {
            if(ViewModel != null) {
               // The ratio field is what fills ratioInput further down.
               ViewModelTerm = ViewModel.ratio;
            }

            this.updateRegistration(3, ViewModelTerm);
            if(ViewModelTerm != null) {
               ViewModelTermValue = ViewModelTerm.get();
            }
         }

         if((DIRTY & 6160L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultLabel5 = ViewModel.requiredCost;
            }

            this.updateRegistration(4, ViewModelResultLabel5);
            if(ViewModelResultLabel5 != null) {
               ViewModelResultLabel5Value = ViewModelResultLabel5.get();
            }
         }

         if((DIRTY & 6176L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultValue = ViewModel.totalCost;
            }

            this.updateRegistration(5, ViewModelResultValue);
            if(ViewModelResultValue != null) {
               ViewModelResultValueValue = ViewModelResultValue.get();
            }
         }

         if((DIRTY & 6208L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultLabel2 = ViewModel.loanAmount;
            }

            this.updateRegistration(6, ViewModelResultLabel2);
            if(ViewModelResultLabel2 != null) {
               ViewModelResultLabel2Value = ViewModelResultLabel2.get();
            }
         }

         if((DIRTY & 6272L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultLabel1 = ViewModel.downPayment;
            }

            this.updateRegistration(7, ViewModelResultLabel1);
            if(ViewModelResultLabel1 != null) {
               ViewModelResultLabel1Value = ViewModelResultLabel1.get();
            }
         }

         if((DIRTY & 6400L) != 0L) {
            if(ViewModel != null) {
               ViewModelResultLabel3 = ViewModel.monthlyPayment;
            }

            this.updateRegistration(8, ViewModelResultLabel3);
            if(ViewModelResultLabel3 != null) {
               ViewModelResultLabel3Value = ViewModelResultLabel3.get();
            }
         }

         if((DIRTY & 6656L) != 0L) {
            if(ViewModel != null) {
               ViewModelAmount = ViewModel.carPrice;
            }

            this.updateRegistration(9, ViewModelAmount);
            if(ViewModelAmount != null) {
               ViewModelAmountValue = ViewModelAmount.get();
            }
         }
      }

      // Each write uses the same mask as the matching read, so a view whose field was not read
      // keeps its text instead of getting the null default. Example: if only totalCost changed,
      // DIRTY = 32, only mask 6176 matches, and only resultValue is rewritten.
      if((DIRTY & 6148L) != 0L) {
         android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, ViewModelTitleValue);
      }

      // 5120 = 4096 + 1024: only a full refresh or a new handler rewires listeners. A new model
      // (2048) leaves them as they are.
      if((DIRTY & 5120L) != 0L) {
         // The same listener goes to all eight views, so the handler has to tell clicks apart by
         // the View it receives.
         this.amountInput.setOnClickListener(ClickHandler);
         this.dur5.setOnClickListener(ClickHandler);
         this.amountContainer.setOnClickListener(ClickHandler);
         this.amountLabel.setOnClickListener(ClickHandler);
         this.backIcon.setOnClickListener(ClickHandler);
         this.taxContainer.setOnClickListener(ClickHandler);
         this.ratio5.setOnClickListener(ClickHandler);
         this.helpIcon.setOnClickListener(ClickHandler);
      }

      if((DIRTY & 6656L) != 0L) {
         // Writes carPrice into amountInput, the same view that also receives the click handler
         // above.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.amountInput, ViewModelAmountValue);
      }

      if((DIRTY & 6146L) != 0L) {
         // Writes the years field, read in slot 1.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.durInput, ViewModelRateValue);
      }

      if((DIRTY & 6152L) != 0L) {
         // Writes the ratio field, read in slot 3.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.ratioInput, ViewModelTermValue);
      }

      if((DIRTY & 6272L) != 0L) {
         // resultLabel1 shows downPayment from slot 7.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel1, ViewModelResultLabel1Value);
      }

      if((DIRTY & 6208L) != 0L) {
         // resultLabel2 shows loanAmount from slot 6.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel2, ViewModelResultLabel2Value);
      }

      if((DIRTY & 6400L) != 0L) {
         // resultLabel3 shows monthlyPayment from slot 8.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel3, ViewModelResultLabel3Value);
      }

      if((DIRTY & 6145L) != 0L) {
         // resultLabel4 shows totalInterest from slot 0.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel4, ViewModelResultLabel4Value);
      }

      if((DIRTY & 6160L) != 0L) {
         // resultLabel5 shows requiredCost from slot 4.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultLabel5, ViewModelResultLabel5Value);
      }

      if((DIRTY & 6176L) != 0L) {
         // resultValue shows totalCost from slot 5.
         android.databinding.adapters.TextViewBindingAdapter.setText(this.resultValue, ViewModelResultValueValue);
      }

   }

   /**
    * Binds an already inflated view. A root whose tag is missing or names a different layout is
    * rejected, because a null tag also fails equals().
    */
   public static CarLoanTwoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
      if(!"layout/activity_car_loan_two_0".equals(view.getTag())) {
         throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
      } else {
         return new CarLoanTwoBinding(bindingComponent, view);
      }
   }

   static {
      // Maps each R.id to its slot in the bindings array for views found by id (slots 18 to 44).
      // For example, R.id.group_type goes to slot 20, which the constructor casts to the
      // RadioGroup groupType.
      sViewsWithIds = new SparseIntArray();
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

}
