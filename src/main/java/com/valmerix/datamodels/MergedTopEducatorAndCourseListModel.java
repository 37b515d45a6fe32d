package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * A row of the partner page that merges the top educators with the course list. Nothing reads its
 * parts yet.
 */
public class MergedTopEducatorAndCourseListModel implements Serializable {
}
