/*
 * Stand-in for the butterknife.ButterKnife runtime. The app holds bindings of two generations:
 * X_ViewBinding classes (ButterKnife 8: constructor (T target, View source), implements Unbinder)
 * and older X$$ViewBinder classes (ButterKnife 7: ViewBinder.bind(Finder, T, Object)). bind() looks
 * for the newer one first, walking up the target's class hierarchy, then for the older one.
 */
package butterknife;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public final class ButterKnife {

    private ButterKnife() {
    }

    /** Older generation: generated X$$ViewBinder classes implement this. */
    public interface ViewBinder<T> {
        void bind(Finder finder, T target, Object source);

        void unbind(T target);
    }

    /** Older generation: finds views in an Activity, a View or a Dialog. */
    public enum Finder {
        VIEW {
            @Override
            protected View findView(Object source, int id) {
                return ((View) source).findViewById(id);
            }

            @Override
            protected android.content.Context getContext(Object source) {
                return ((View) source).getContext();
            }
        },
        ACTIVITY {
            @Override
            protected View findView(Object source, int id) {
                return ((Activity) source).findViewById(id);
            }

            @Override
            protected android.content.Context getContext(Object source) {
                return (Activity) source;
            }
        },
        DIALOG {
            @Override
            protected View findView(Object source, int id) {
                return ((Dialog) source).findViewById(id);
            }

            @Override
            protected android.content.Context getContext(Object source) {
                return ((Dialog) source).getContext();
            }
        };

        protected abstract View findView(Object source, int id);

        protected abstract android.content.Context getContext(Object source);

        @SuppressWarnings("unchecked")
        public <T> T findRequiredView(Object source, int id, String who) {
            View view = findView(source, id);
            if (view == null) {
                String name;
                try {
                    name = getContext(source).getResources().getResourceEntryName(id);
                } catch (RuntimeException e) {
                    name = String.valueOf(id);
                }
                throw new IllegalStateException("Required view '" + name + "' with ID " + id
                        + " for " + who + " was not found. If this view is optional add"
                        + " '@Nullable' annotation.");
            }
            return (T) view;
        }

        @SuppressWarnings("unchecked")
        public <T> T castView(View view, int id, String who) {
            // the generated code casts the result to the field's type
            return (T) view;
        }
    }

    public static Unbinder bind(Activity target) {
        return bind(target, target, target.getWindow().getDecorView(), Finder.ACTIVITY);
    }

    public static Unbinder bind(View target) {
        return bind(target, target, target, Finder.VIEW);
    }

    public static Unbinder bind(Dialog target) {
        return bind(target, target, target.getWindow().getDecorView(), Finder.DIALOG);
    }

    public static Unbinder bind(Object target, View source) {
        return bind(target, source, source, Finder.VIEW);
    }

    @SuppressWarnings("unchecked")
    private static Unbinder bind(final Object target, Object source, View sourceView, Finder finder) {
        ClassLoader loader = target.getClass().getClassLoader();
        // Binding classes are looked up again on every call, while the ButterKnife 8 runtime
        // caches the found constructor for each class.
        for (Class<?> cls = target.getClass(); cls != null; cls = cls.getSuperclass()) {
            String name = cls.getName();
            if (name.startsWith("android.") || name.startsWith("java.")) {
                break;
            }
            // newer generation: X_ViewBinding(T target, View source)
            Class<?> bindingClass = load(loader, name + "_ViewBinding");
            if (bindingClass != null && Unbinder.class.isAssignableFrom(bindingClass)) {
                Constructor<?> constructor;
                try {
                    constructor = bindingClass.getConstructor(cls, View.class);
                } catch (NoSuchMethodException e) {
                    // A _ViewBinding class without a (target class, View) constructor is skipped
                    // here and the search goes on. The ButterKnife 8 runtime throws a
                    // RuntimeException in that case.
                    constructor = null;
                }
                if (constructor != null) {
                    try {
                        return (Unbinder) constructor.newInstance(target, sourceView);
                    } catch (InvocationTargetException e) {
                        Throwable cause = e.getCause();
                        if (cause instanceof RuntimeException) {
                            throw (RuntimeException) cause;
                        }
                        if (cause instanceof Error) {
                            throw (Error) cause;
                        }
                        throw new RuntimeException("Unable to create binding instance.", cause);
                    } catch (InstantiationException e) {
                        throw new RuntimeException("Unable to invoke " + constructor, e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException("Unable to invoke " + constructor, e);
                    }
                }
            }
            // older generation: X$$ViewBinder.bind(Finder, T, Object)
            Class<?> binderClass = load(loader, name + "$$ViewBinder");
            // Falling back to a ButterKnife 7 X$$ViewBinder is particular to this stub. The
            // ButterKnife 8 runtime looks only for _ViewBinding classes, and ButterKnife 7's own
            // bind returned nothing rather than an Unbinder.
            if (binderClass != null && ViewBinder.class.isAssignableFrom(binderClass)) {
                final ViewBinder<Object> viewBinder;
                try {
                    viewBinder = (ViewBinder<Object>) binderClass.newInstance();
                } catch (InstantiationException e) {
                    throw new RuntimeException("Unable to bind views for " + name, e);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unable to bind views for " + name, e);
                }
                viewBinder.bind(finder, target, source);
                return new Unbinder() {
                    @Override
                    public void unbind() {
                        viewBinder.unbind(target);
                    }
                };
            }
        }
        return Unbinder.EMPTY;
    }

    private static Class<?> load(ClassLoader loader, String name) {
        try {
            return Class.forName(name, true, loader);
        } catch (ClassNotFoundException e) {
            return null;
        }
    }
}
