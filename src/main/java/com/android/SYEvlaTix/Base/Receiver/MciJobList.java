package com.android.SYEvlaTix.Base.Receiver;

/**
 * One company and the job held there, as the caller window shows them.
 */
public class MciJobList {
	private String company;
	private String job;

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getJob() {
		return job;
	}

	public void setJob(String job) {
		this.job = job;
	}
}
