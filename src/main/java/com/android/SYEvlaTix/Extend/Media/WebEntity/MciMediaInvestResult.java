package com.android.SYEvlaTix.Extend.Media.WebEntity;

import java.util.List;

/**
 * The answer to one question of a survey notice, as the notice page hands it over: the question
 * and the options chosen.
 */
public class MciMediaInvestResult {
	private String FQID;
	private List<String> LOptions;
}
