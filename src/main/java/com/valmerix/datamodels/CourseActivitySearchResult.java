package com.valmerix.datamodels;

import java.io.Serializable;

/**
 * A course suggested by the course search screen. Its rows are drawn by CourseSearchAdapter, which
 * is not in the sources, so nothing reads its parts yet.
 */
public class CourseActivitySearchResult implements Serializable {
}
