package com.zaldator.model;

/**
 * Element type of a test list BookMarkLearningFragment declares but never fills.
 */
public class TestModel {
}
