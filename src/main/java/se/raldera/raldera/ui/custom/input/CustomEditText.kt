/*
 * Draws a fixed-length code field as a row of slots and links two such fields so that typing and
 * deleting move between them. Construction reads styled attributes for the slot count, gap and
 * stroke colors, installs input filters and registers a text watcher. onDraw then lays out one
 * slot per character from the current view width. The tag string picks the role: a field tagged
 * "1" hands focus to connectedEditText once it is full, while a field tagged "2" reports any
 * non-empty text through inputCompleteListener and sends deletes made while empty back to the
 * connected field. The caller must set connectedEditText and inputCompleteListener for these
 * hand-offs to happen.
 */
package se.raldera.raldera.ui.custom.input

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.Spanned
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import io.reactivex.Completable
import se.raldera.raldera.R
import se.raldera.raldera.connectivity.DeviceStateUtils

class CustomEditText(context: Context, attrs: AttributeSet) : EditText(context, attrs) {

    private var complete: Boolean = false
    private var strokePaint: Paint? = null
    /**
     * Given in dp and multiplied by screen density in initAttributes, so at density 2 this becomes
     * 12 px.
     */
    private var unfocusedStrokeWidth: Float = 3f * 2
    private var focusedStrokeWidth: Float = 3f * 2
    /**
     * Number of slots drawn, replaced by maxLength in initAttributes.
     */
    private var charCount: Float = 4f
    private var gapWidth: Float = 0f
    private var charStep: Float = 0f
    /**
     * Sized to maxLength, so it has room for every character the length filter lets through.
     */
    private lateinit var textWidths: FloatArray
    private var fieldTextSize: Float = 24.0f
    /**
     * Distance in dp from the bottom padding edge up to the text baseline, scaled by density in
     * initAttributes.
     */
    private var baselineOffset: Float = 16.0f

    /**
     * Looks up the color for the given state in colorStateList and falls back to gray when no
     * entry matches.
     */
    private fun getStateColor(vararg stateSet: Int): Int {
        return colorStateList.getColorForState(stateSet, Color.GRAY)
    }

    private val stateColors = arrayOf(
        intArrayOf(android.R.attr.state_selected),
        intArrayOf(android.R.attr.state_focused),
        intArrayOf(-android.R.attr.state_focused)
    )

    /**
     * Paired by index with stateColors: selected, focused, then unfocused.
     */
    private val colors = intArrayOf(Color.LTGRAY, Color.BLACK, Color.GRAY)

    private val colorStateList = ColorStateList(stateColors, colors)

    var connectedEditText: CustomEditText? = null
    var inputCompleteListener: PinEntryCallback? = null
    /**
     * Taken from the codeLength attribute, and the bound that the text watcher and onFocusChanged
     * compare text length against.
     */
    var maxLength: Int = 4

    init {
        initAttributes(context, attrs)
    }

    private fun initAttributes(
        context: Context,
        attrs: AttributeSet
    ) {
        val density = context.resources.displayMetrics.density

        unfocusedStrokeWidth *= density
        focusedStrokeWidth *= density

        // Copies the text paint so that stroke width and color changes for the underlines leave
        // the text paint untouched.
        strokePaint = Paint(paint).also {
            it.strokeWidth = unfocusedStrokeWidth
        }

        setTextIsSelectable(false)
        isCursorVisible = false
        // onDraw never calls the superclass, so the slots are the only rendering, and the cursor
        // is turned off as well.
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS

        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText)
        // Stroke colors are read from attributes only outside the layout editor; in edit mode the
        // defaults stay.
        if(!isInEditMode) {
            colors[0] = a.getColor(R.styleable.CustomEditText_selectedStrokeColor, Color.LTGRAY)
            colors[1] = a.getColor(R.styleable.CustomEditText_focusedStrokeColor, Color.BLACK)
            colors[2] = a.getColor(R.styleable.CustomEditText_unfocusedStrokeColor, Color.BLACK)
        }
        // withGap defaults to true, giving an 8 dp gap between slots.
        gapWidth = if (a.getBoolean(R.styleable.CustomEditText_withGap, true)) 8.0f else 0.0f

        fieldTextSize = textSize

        maxLength = a.getInt(R.styleable.CustomEditText_codeLength, 4)
        // The filters run in order: LengthFilter caps the text at maxLength, AllCaps uppercases
        // it, then AlphanumericInputFilter drops any chunk that holds other characters.
        filters = listOf(
            InputFilter.LengthFilter(maxLength),
            InputFilter.AllCaps(),
            AlphanumericInputFilter()
        ).toTypedArray()
        a.recycle()

        setBackgroundResource(0)

        gapWidth *= density
        baselineOffset *= density
        charCount = maxLength.toFloat()
        textWidths = FloatArray(maxLength)

        addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                // A tag "2" field reports on every non-empty change, a tag "1" field moves on once
                // full, and a field with any other tag reports once full.
                if (tag == "2" && editable.isNotEmpty()) {
                    inputCompleteListener?.onResult(editable.toString())
                } else if (editable.length == maxLength) {
                    if (tag == "1") {
                        connectedEditText?.focusAndHideKeyboard()
                    } else {
                        inputCompleteListener?.onResult(editable.toString())
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence, i: Int, i2: Int, i3: Int) {}
            override fun onTextChanged(s: CharSequence, i: Int, i2: Int, i3: Int) {
                // For a tag "2" field, any non-empty text marks it complete and moves focus to the
                // connected field right away.
                if (tag == "2") {
                    if (s.isNullOrEmpty()) {
                        complete = false
                    } else {
                        complete = true
                        connectedEditText?.focusAndHideKeyboard()
                    }
                }
            }

        })
    }

    private fun updateStrokeColor(nextFieldMarked: Boolean) {
        if (isFocused) {
            strokePaint?.strokeWidth = focusedStrokeWidth
            strokePaint?.color = getStateColor(android.R.attr.state_focused)

            // The slot right after the last entered character gets the selected color, so with
            // text "AB" slot 2 is highlighted.
            if (nextFieldMarked) {
                strokePaint?.color = getStateColor(android.R.attr.state_selected)
            }
        } else {
            strokePaint?.strokeWidth = unfocusedStrokeWidth
            strokePaint?.color = getStateColor(-android.R.attr.state_focused)
        }
    }

    internal class AlphanumericInputFilter : InputFilter {
        override fun filter(
            source: CharSequence?, start: Int, end: Int, dest: Spanned?,
            dstart: Int, dend: Int
        ): CharSequence? {
            // rejects the whole input as soon as one character is not a letter or digit
            for (i in start until end) {
                if (source != null && !Character.isLetterOrDigit(source[i])) {
                    return ""
                }
            }
            // Returning null tells the framework to accept the source unchanged.
            return null
        }
    }

    fun focusAndHideKeyboard() {
        requestFocus()
        // The cast requires the view's context to be an Activity; any other context throws
        // ClassCastException.
        val activity = context as Activity
        DeviceStateUtils.showKeyboard(activity)
    }

    /**
     * Deleting in an empty field removes the last character of the connected field and focuses it
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled, so one press triggers one removal, and every event
        // still goes on to the superclass.
        if (event.action == KeyEvent.ACTION_DOWN) {
            val keyCode = event.keyCode

            if (keyCode == KeyEvent.KEYCODE_DEL && this.tag == "2") {
                if (this.text.isEmpty()) {
                    connectedEditText?.let {
                        it.setText(it.text.subSequence(0, it.text.length - 1).toString())
                        // Places the cursor after the remaining text before focus moves to that
                        // field.
                        it.setSelection(it.text.length)
                        it.focusAndHideKeyboard()
                    }
                }
            }
        }

        return super.dispatchKeyEvent(event)
    }

    /**
     * The animation starts when the Completable is subscribed to and completes when the animation
     * ends; no error is ever signalled.
     */
    fun shakeAsCompletable(): Completable = Completable.create { emitter ->
        val shake = AnimationUtils.loadAnimation(context, R.anim.raldera_pin_shake)
        shake.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationEnd(p0: Animation?) {
                emitter.onComplete()
            }

            override fun onAnimationRepeat(p0: Animation?) {}

            override fun onAnimationStart(p0: Animation?) {}
        })
        startAnimation(shake)
    }

    // one slot per character: an underline while empty, the centred character once filled
    override fun onDraw(canvas: Canvas) {
        paint.color = currentTextColor
        val textLength = text.length

        val availablePixels = width - paddingEnd - paddingStart

        if (gapWidth < 0) {
            charStep = 2 * (availablePixels / charCount) - 1
        } else {
            // Each slot takes the width left after charCount - 1 gaps, split evenly: a width of
            // 300 px with no padding, a 16 px gap and 4 slots gives (300 - 48) / 4 = 63 px.
            charStep = (availablePixels - (gapWidth * (charCount - 1))) / charCount
        }

        var startX = paddingStart
        val bottom = height - paddingBottom
        // Vertical centre of the padded area, where empty-slot underlines are drawn; a height of
        // 100 with 10 px top and bottom padding gives 50.
        val baseline = (height + paddingTop - paddingBottom) / 2

        paint.getTextWidths(text, 0, textLength, textWidths)
        val verticalOffset = baselineOffset

        val max = charCount.toInt()
        for (i in 0 until max) {
            // Stroke width and color are set again for each slot, because only the slot at index
            // textLength is highlighted.
            updateStrokeColor(i == textLength)

            if (i > text.length - 1) {
                strokePaint?.let {
                    canvas.drawLine(
                        startX.toFloat(),
                        baseline.toFloat(),
                        (startX + charStep).toFloat(),
                        baseline.toFloat(),
                        it
                    )
                }
            }
            if (text.length > i) {
                // Centres the character in its slot: a 63 px slot starting at 0 with a 20 px glyph
                // gives x = 31.5 - 10 = 21.5, with the baseline baselineOffset above the bottom
                // padding edge.
                canvas.drawText(
                    text, i, i + 1, startX + charStep / 2 - textWidths[i] / 2,
                    (bottom - verticalOffset), paint
                )
            }
            // startX is an Int, so each step is truncated, e.g. 63 + 16 = 79 px.
            startX += if (gapWidth < 0) {
                (charStep * 2).toInt()
            } else {
                (charStep + gapWidth).toInt()
            }
        }
    }

    override fun onFocusChanged(gainFocus: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect)
        if (gainFocus) {
            // a full first field passes focus on, other fields send it back to an unfilled connected field
            if (this.tag == "1") {
                if (this.text.length == maxLength) {
                    // complete is toggled rather than set, so focusing a full first field twice
                    // flips it back.
                    complete = !complete
                    connectedEditText?.focusAndHideKeyboard()
                }
            } else if (connectedEditText != null) {
                // Focus returns to the connected field while it is still short of its own
                // maxLength, so that field is filled first.
                if (connectedEditText!!.text != null && connectedEditText!!.text!!.length < connectedEditText!!.maxLength) {
                    connectedEditText?.focusAndHideKeyboard()
                }
            }
        }
    }
}
