package com.torteren.replacement.assistant.transfer;

/**
 * The transfer state and receive loop live in util.AppScanner; this name shares them.
 */
public class AppScanner extends com.torteren.replacement.assistant.util.AppScanner {
}
