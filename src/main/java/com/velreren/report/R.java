package com.velreren.report;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantReloadException;

public final class R {
    public static transient volatile IncrementalChange $change = null;
    public static final long serialVersionUID = 0;

    public static final class attr {
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        attr(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public attr() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(attr instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$attr"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$attr;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$attr;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case -654947604:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$attr"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        dimen(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public dimen() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(dimen instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$dimen"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$dimen;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$dimen;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case 117531844:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$dimen"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class drawable {
        public static final int ic_launcher = 2130837504;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        drawable(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public drawable() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(drawable instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$drawable"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$drawable;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$drawable;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case 1613773081:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$drawable"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class id {
        public static final int sendFeedbackLog = 2131165185;
        public static final int sendLogResult = 2131165186;
        public static final int sendTrackerLog = 2131165184;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        id(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public id() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(id instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$id"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$id;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$id;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case -1352825322:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$id"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class layout {
        public static final int activity_main = 2130903040;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        layout(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public layout() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(layout instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$layout"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$layout;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$layout;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case -659637595:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$layout"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class string {
        public static final int app_name = 2131099648;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        string(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public string() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(string instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$string"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$string;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$string;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case 1720603660:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$string"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    public static final class style {
        public static final int AppBaseTheme = 2130968576;
        public static final int AppTheme = 2130968577;
        public static transient volatile IncrementalChange $change = null;
        public static final long serialVersionUID = 0;

        /**
         * @param args [0] ignore
         */
        style(Object[] args, InstantReloadException instantReloadException) {
            initWithArgs(args, instantReloadException);
        }

        public style() {
            initDispatch();
        }

        // Routes super calls selected by the hash code of the method signature
        public static Object access$super(style instance, String name, Object... args) {
            try {
                Object result;
                switch (name.hashCode()) {
                    case -2128160755:
                        result = instance.superToString();
                        break;
                    case -1554832987:
                        instance.superFinalize();
                        result = null;
                        break;
                    case -1021472056:
                        instance.superWait(((Number) args[0]).longValue());
                        result = null;
                        break;
                    case 244142972:
                        instance.superWait();
                        result = null;
                        break;
                    case 1814730534: {
                        boolean equals = instance.superEquals(args[0]);
                        result = new Boolean(equals);
                        break;
                    }
                    case 2025021518:
                        result = instance.superClone();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R$style"}));
                }
                return result;
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private void initDispatch() {
            IncrementalChange anotherIncrementalChange = $change;
            if (anotherIncrementalChange != null) {
                Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R$style;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
                Object[] objArr2 = (Object[]) objArr[0];
                initWithArgs(objArr, null);
                objArr2[0] = this;
                anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R$style;[Ljava/lang/Object;)V", objArr2);
            }
        }

        private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
            try {
                String str = (String) args[1];
                switch (str.hashCode()) {
                    case -1968665286:
                        break;
                    case -1276202172:
                        initDispatch();
                        break;
                    default:
                        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R$style"}));
                }
            } catch (Throwable e) {
                throw rethrow(e);
            }
        }

        private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
            throw (T) t;
        }

        private String superToString() {
            return super.toString();
        }

        private void superFinalize() throws Throwable {
            super.finalize();
        }

        private void superWait(long timeout) throws InterruptedException {
            super.wait(timeout);
        }

        private void superWait() throws InterruptedException {
            super.wait();
        }

        private boolean superEquals(Object other) {
            return super.equals(other);
        }

        private Object superClone() throws CloneNotSupportedException {
            return super.clone();
        }
    }

    /**
     * @param args [0] ignore
     */
    R(Object[] args, InstantReloadException instantReloadException) {
        initWithArgs(args, instantReloadException);
    }

    public R() {
        initDispatch();
    }

    // Routes super calls selected by the hash code of the method signature
    public static Object access$super(R instance, String name, Object... args) {
        try {
            Object result;
            switch (name.hashCode()) {
                case -2128160755:
                    result = instance.superToString();
                    break;
                case -1554832987:
                    instance.superFinalize();
                    result = null;
                    break;
                case -1021472056:
                    instance.superWait(((Number) args[0]).longValue());
                    result = null;
                    break;
                case 244142972:
                    instance.superWait();
                    result = null;
                    break;
                case 1814730534: {
                    boolean equals = instance.superEquals(args[0]);
                    result = new Boolean(equals);
                    break;
                }
                case 2025021518:
                    result = instance.superClone();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/velreren/report/R"}));
            }
            return result;
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private void initDispatch() {
        IncrementalChange anotherIncrementalChange = $change;
        if (anotherIncrementalChange != null) {
            Object[] objArr = (Object[]) anotherIncrementalChange._access$dispatch("init$args.([Lcom/velreren/report/R;[Ljava/lang/Object;)Ljava/lang/Object;", null, new Object[0]);
            Object[] objArr2 = (Object[]) objArr[0];
            initWithArgs(objArr, null);
            objArr2[0] = this;
            anotherIncrementalChange._access$dispatch("init$body.(Lcom/velreren/report/R;[Ljava/lang/Object;)V", objArr2);
        }
    }

    private void initWithArgs(Object[] args, InstantReloadException instantReloadException) {
        try {
            String str = (String) args[1];
            switch (str.hashCode()) {
                case -1968665286:
                    break;
                case -507866697:
                    initDispatch();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{str, Integer.valueOf(str.hashCode()), "com/velreren/report/R"}));
            }
        } catch (Throwable e) {
            throw rethrow(e);
        }
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }

    private String superToString() {
        return super.toString();
    }

    private void superFinalize() throws Throwable {
        super.finalize();
    }

    private void superWait(long timeout) throws InterruptedException {
        super.wait(timeout);
    }

    private void superWait() throws InterruptedException {
        super.wait();
    }

    private boolean superEquals(Object other) {
        return super.equals(other);
    }

    private Object superClone() throws CloneNotSupportedException {
        return super.clone();
    }
}
