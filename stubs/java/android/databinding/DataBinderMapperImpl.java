/*
 * Stand-in for android.databinding.DataBinderMapperImpl, which the Android build normally generates
 * and DataBindingUtil creates on first use: merges the app's mapper
 * (com.ralrarex.parttime.DataBinderMapperImpl) and, through its dependencies, the served adapters' one.
 */
package android.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.ralrarex.parttime.DataBinderMapperImpl());
    }
}
