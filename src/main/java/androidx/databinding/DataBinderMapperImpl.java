package androidx.databinding;

/**
 * The mapper that the data-binding compiler normally generates and DataBindingUtil creates by this
 * name; it hands every layout on to the app's own mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new de.garbelio.trackmytime.DataBinderMapperImpl());
  }
}
