/*
 * Mutable holder that groups a SamplePlanTestPointMapping with its order, TestMethod, lower and
 * upper bound and threshold type. It has no ORMLite annotations, so it is never a table itself.
 * Reference fields start null and numbers start at 0 until set, so a caller must fill every field
 * it later reads.
 */
package com.quaranix.spark.model;

public class PersistTestRunResult {

  private SamplePlanTestPointMapping samplePlanTestPointMapping;
  private long order;
  private TestMethod testMethod;
  /**
   * The bounds are independent floats; nothing keeps lowerBound at or below upperBound.
   */
  private float lowerBound;
  private float upperBound;
  private ThresholdType thresholdType;

  public SamplePlanTestPointMapping getSamplePlanTestPointMapping() {
    return samplePlanTestPointMapping;
  }

  public void setSamplePlanTestPointMapping(SamplePlanTestPointMapping samplePlanTestPointMapping) {
    this.samplePlanTestPointMapping = samplePlanTestPointMapping;
  }

  public long getOrder() {
    return order;
  }

  public void setOrder(long order) {
    this.order = order;
  }

  public TestMethod getTestMethod() {
    return testMethod;
  }

  public void setTestMethod(TestMethod testMethod) {
    this.testMethod = testMethod;
  }

  public float getLowerBound() {
    return lowerBound;
  }

  public void setLowerBound(float lowerBound) {
    this.lowerBound = lowerBound;
  }

  public float getUpperBound() {
    return upperBound;
  }

  public void setUpperBound(float upperBound) {
    this.upperBound = upperBound;
  }

  public ThresholdType getThresholdType() {
    return thresholdType;
  }

  public void setThresholdType(ThresholdType thresholdType) {
    this.thresholdType = thresholdType;
  }
}
