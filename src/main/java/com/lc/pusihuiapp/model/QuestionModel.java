/*
 * An empty class with no fields or methods; it carries no data.
 */
package com.lc.pusihuiapp.model;

public class QuestionModel {

}
