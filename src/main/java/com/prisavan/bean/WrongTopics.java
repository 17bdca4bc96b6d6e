package com.prisavan.bean;

/**
 * Response of /myStudyCenter/findWrongQuestionList: the wrongly answered questions, in the same
 * shape as the collected ones.
 */
public class WrongTopics extends Collectiontips {
}
