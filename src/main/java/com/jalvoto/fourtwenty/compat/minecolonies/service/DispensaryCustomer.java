/*
 * Gives an object a getter and setter for one `CitizenSmokingTask`.
 */
package com.jalvoto.fourtwenty.compat.minecolonies.service;

public interface DispensaryCustomer {
  CitizenSmokingTask fourtwenty$smokingTask();

  void fourtwenty$smokingTask(CitizenSmokingTask task);
}
