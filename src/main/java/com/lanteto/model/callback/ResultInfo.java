package com.lanteto.model.callback;

/**
 * Result part of the callback reply's body. No field of it is read.
 */
public class ResultInfo {
}
