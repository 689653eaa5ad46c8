// Stand-in for the CodeInput library (not served by Maven Central): only the members this app calls.
package com.github.glomadrian.codeinputlib.callback;

/**
 * Told about each character typed into a code input and about the complete code.
 */
public interface CodeInputCallback<T> {

    void onInput(T view, Character character);

    void onInputFinish(T view, String code);
}
