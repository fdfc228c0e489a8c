/*
 * Lists three named screen resolutions, each with a display label and a pixel size, and can return
 * them sorted largest first; getName and toString both give the label.
 */
package com.prisanex.themes.db.model;

import com.prisanex.themes.api.ApiEnumUtil;
import com.prisanex.themes.api.model.ApiResolution;

import java.util.Arrays;

public enum ResolutionStandard implements ApiEnumUtil.Named
{
  HD("HD", new ApiResolution(1280, 720)),
  FULL_HD("Full HD", new ApiResolution(1920, 1080)),
  FOUR_K("4K", new ApiResolution(3840, 2160));

  private final String name;
  private final ApiResolution resolution;

  ResolutionStandard(final String name, final ApiResolution resolution)
  {
    this.name = name;
    this.resolution = resolution;
  }

  /**
   * values() returns a new array on each call, so sorting it leaves the declared order alone. The
   * comparator puts the first standard ahead when its resolution is greaterOrEqual to the
   * second's, and equal resolutions tie.
   */
  public static ResolutionStandard[] getDescArray()
  {
    final ResolutionStandard[] standards = values();

    Arrays.sort(standards, (standard1, standard2) -> {
      if (standard1.getResolution().equals(standard2.getResolution()))
      {
        return 0;
      }

      return standard1.getResolution().greaterOrEqual(standard2.getResolution()) ? -1 : 1;
    });

    return standards;
  }

  @Override
  public String getName()
  {
    return name;
  }

  @Override
  public String toString()
  {
    return name;
  }

  public ApiResolution getResolution()
  {
    return resolution;
  }
}
