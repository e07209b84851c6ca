package androidx.databinding;

/**
 * The mapper that DataBindingUtil creates on its first use: it hands the layouts of this app to
 * the app's own DataBinderMapperImpl, which adds the mappers of the libraries it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Only mappers added here are asked for a layout's binding class, so the app's layouts resolve
    // through this one.
    addMapper(new com.taldatec.s23x.DataBinderMapperImpl());
  }
}
