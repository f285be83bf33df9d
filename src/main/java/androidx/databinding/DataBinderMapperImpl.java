package androidx.databinding;

/** DataBindingUtil instantiates this class by name. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new co.caldefen.driver.DataBinderMapperImpl());
    }
}
