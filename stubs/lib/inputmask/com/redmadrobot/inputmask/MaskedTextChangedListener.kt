// Stand-in for com.redmadrobot.inputmask: formats an EditText's text by a mask as it is typed and
// reports the value the mask extracts. Mask syntax: [0] a digit, [_] a letter or digit, {c} a fixed
// character kept in the value, any other character a literal left out of the value.
package com.redmadrobot.inputmask

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

class MaskedTextChangedListener(
    format: String,
    private val field: EditText,
    private val valueListener: ValueListener? = null,
) : TextWatcher, View.OnFocusChangeListener {

    interface ValueListener {
        fun onTextChanged(maskFilled: Boolean, extractedValue: String, formattedValue: String)
    }

    private enum class Kind { LITERAL, FIXED, DIGIT, LETTER_OR_DIGIT }

    private class Token(val kind: Kind, val char: Char = ' ') {
        fun accepts(c: Char) = when (kind) {
            Kind.DIGIT -> c.isDigit()
            Kind.LETTER_OR_DIGIT -> c.isLetterOrDigit()
            else -> c == char
        }
    }

    private class Result(val formatted: String, val extracted: String, val filled: Boolean, val caret: Int)

    private val tokens = parse(format)

    // The literals and fixed characters before the first input character, e.g. "+1 (".
    private val prefix = tokens.takeWhile { it.kind == Kind.LITERAL || it.kind == Kind.FIXED }
        .joinToString("") { it.char.toString() }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

    override fun afterTextChanged(s: Editable) {
        val selection = Selection.getSelectionEnd(s)
        val result = apply(s, if (selection < 0) s.length else selection)
        if (s.toString() != result.formatted) {
            // The replacement comes back through this watcher, which then reports the value.
            s.replace(0, s.length, result.formatted)
            Selection.setSelection(s, result.caret.coerceAtMost(s.length))
            return
        }
        valueListener?.onTextChanged(result.filled, result.extracted, result.formatted)
    }

    // A focused empty field shows the mask's leading characters; a field left with only those is
    // emptied again.
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (prefix.isEmpty()) return
        if (hasFocus && field.text.isEmpty()) {
            field.setText(prefix)
            field.setSelection(field.text.length)
        } else if (!hasFocus && field.text.toString() == prefix) {
            field.setText("")
        }
    }

    // Walks the mask over the text: input characters fill the slots in order (those that fit no
    // slot are dropped), and literals and fixed characters are put in before each filled slot.
    // caret is a position in the text; the result gives the matching position in the formatted text.
    private fun apply(text: CharSequence, caret: Int): Result {
        val formatted = StringBuilder()
        val extracted = StringBuilder()
        val pendingFormatted = StringBuilder()
        val pendingExtracted = StringBuilder()
        var i = 0
        var filled = true
        var newCaret = if (caret <= 0) 0 else -1

        fun flush() {
            formatted.append(pendingFormatted)
            extracted.append(pendingExtracted)
            pendingFormatted.clear()
            pendingExtracted.clear()
        }

        fun advance() {
            i++
            if (newCaret < 0 && i >= caret) newCaret = formatted.length + pendingFormatted.length
        }

        for (token in tokens) {
            if (token.kind == Kind.LITERAL || token.kind == Kind.FIXED) {
                pendingFormatted.append(token.char)
                if (token.kind == Kind.FIXED) pendingExtracted.append(token.char)
                // A typed literal or fixed character is kept where it was typed.
                if (i < text.length && text[i] == token.char) {
                    flush()
                    advance()
                }
                continue
            }
            while (i < text.length && !token.accepts(text[i])) advance()
            if (i >= text.length) {
                filled = false
                break
            }
            pendingFormatted.append(text[i])
            pendingExtracted.append(text[i])
            flush()
            advance()
        }
        val result = formatted.toString()
        return Result(result, extracted.toString(), filled, if (newCaret < 0) result.length else newCaret)
    }

    private companion object {
        fun parse(format: String): List<Token> {
            val tokens = mutableListOf<Token>()
            var open: Char? = null
            for (c in format) {
                when {
                    open == null && (c == '[' || c == '{') -> open = c
                    open == '[' && c == ']' || open == '{' && c == '}' -> open = null
                    open == '[' -> tokens += when (c) {
                        '0' -> Token(Kind.DIGIT)
                        '_' -> Token(Kind.LETTER_OR_DIGIT)
                        else -> throw IllegalArgumentException("Unsupported mask character '$c' in $format")
                    }
                    open == '{' -> tokens += Token(Kind.FIXED, c)
                    else -> tokens += Token(Kind.LITERAL, c)
                }
            }
            return tokens
        }
    }
}
