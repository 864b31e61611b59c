/*
 * Pairs a category id with a parameter id. Both are primitive longs that read as 0 when unset or
 * missing from the JSON. toString prints both.
 */
package com.quaranix.spark.model.rest.addtestresult;

import com.google.gson.annotations.Expose;

public class CustomParameterDatum {
	@Expose
	private long CategoryId;
	@Expose
	private long ParameterId;

	public long getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(long categoryId) {
		this.CategoryId = categoryId;
	}

	public long getParameterId() {
		return ParameterId;
	}

	public void setParameterId(long parameterId) {
		ParameterId = parameterId;
	}

	@Override
	public String toString() {
		return "CustomParameterDatum{" +
				"CategoryId=" + CategoryId +
				", ParameterId=" + ParameterId +
				'}';
	}
}
