/*
 * Holds one optional string, name, as a Thrift struct that can be read from and written to any
 * Thrift protocol. A null name counts as unset: write then emits no field, and compareTo and
 * isEqualTo treat two unset values as equal. Java serialization goes through the same read and
 * write methods, using the compact protocol.
 */
package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.apache.thrift.TBase;
import org.apache.thrift.TBaseHelper;
import org.apache.thrift.TException;
import org.apache.thrift.TFieldIdEnum;
import org.apache.thrift.TFieldRequirementType;
import org.apache.thrift.meta_data.FieldMetaData;
import org.apache.thrift.meta_data.FieldValueMetaData;
import org.apache.thrift.protocol.TCompactProtocol;
import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.transport.TIOStreamTransport;

public class ChannelProvider implements TBase, java.io.Serializable {
	private static final TStruct structDesc = new TStruct("ChannelProvider");
	/**
	 * Type code 11 is the Thrift string type, and field id 1 matches fieldForId and the case in
	 * read.
	 */
	private static final TField nameFieldDesc = new TField("name", (byte) 11, (short) 1);

	public String name;

	public static final Map metaDataMap;

	static {
		Map tmpMap = new EnumMap(ChannelProviderField.class);
		tmpMap.put(ChannelProviderField.NAME, new FieldMetaData("name", TFieldRequirementType.DEFAULT, new FieldValueMetaData((byte) 11)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		// Registers the metadata under this class so Thrift's reflection helpers can look up its
		// fields by class.
		FieldMetaData.addStructMetaDataMap(ChannelProvider.class, metaDataMap);
	}

	/**
	 * Orders by class name when classes differ, then puts unset before set (Boolean false sorts
	 * below true), then compares names lexically. The cast happens before the class check, so an
	 * argument that is not a ChannelProvider throws ClassCastException.
	 */
	public int compareTo(Object other) {
		ChannelProvider typedOther = (ChannelProvider) other;

		int lastComparison = 0;

		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(typedOther.isSetName()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetName()) {
			lastComparison = TBaseHelper.compareTo(name, typedOther.name);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
	}

	public TFieldIdEnum fieldForId(int fieldId) {
		return fieldId == 1 ? ChannelProviderField.NAME : null;
	}

	/**
	 * The field argument is not consulted because NAME is the only field, so this is true exactly
	 * when name is non-null.
	 */
	public boolean isSet(TFieldIdEnum field) {
		return isSetName();
	}

	public Object getFieldValue(TFieldIdEnum field) {
		return this.name;
	}

	/**
	 * The cast means a non-String value throws ClassCastException, while passing null unsets the
	 * field.
	 */
	public void setFieldValue(TFieldIdEnum field, Object value) {
		this.name = (String) value;
	}

	public TBase deepCopy() {
		ChannelProvider copy = new ChannelProvider();
		// The copy shares the String, which is immutable, so later changes to either object do not
		// affect the other.
		copy.name = this.name;
		return copy;
	}

	public void clear() {
		this.name = null;
	}

	private boolean isSetName() {
		return this.name != null;
	}

	public boolean equals(Object that) {
		if ((that == null) || (!(that instanceof ChannelProvider))) {
			return false;
		}
		return isEqualTo((ChannelProvider) that);
	}

	/**
	 * 指定の {@link ChannelProvider} と等しいかを判定する。
	 * 
	 * @param that equals メソッドの引数 that をキャストしたもの。
	 * @return this と that が等しい場合は真。そうでない場合は偽。
	 */
	public final boolean isEqualTo(ChannelProvider that) {
		if (that == null) {
			return false;
		}

		boolean this_present_name = isSetName();
		boolean that_present_name = that.isSetName();
		// Equal when both names are unset, or when both are set and the strings are equal; if only
		// one is set, the result is false.
		return (!this_present_name) && (!that_present_name)
			|| (this_present_name) && (that_present_name) && (this.name.equals(that.name));
	}

	public int hashCode() {
		return 0;
	}

	/**
	 * Loops until the stop marker (type 0). Field 1 with the string type sets name; any other
	 * field, or field 1 with another type, is skipped. Because name is never cleared first, an
	 * input without field 1 keeps the current value.
	 */
	public final void read(TProtocol iprot) throws TException {
		iprot.readStructBegin();
		while (true) {
			TField field = iprot.readFieldBegin();
			if (field.type == 0) {
				break;
			}
			switch (field.id) {
			case 1: // NAME
				if (field.type == 11) {
					this.name = iprot.readString();
				} else {
					TProtocolUtil.skip(iprot, field.type);
				}
				break;
			default:
				TProtocolUtil.skip(iprot, field.type);
			}
			iprot.readFieldEnd();
		}
		iprot.readStructEnd();
	}

	public final void write(TProtocol oprot) throws TException {
		oprot.writeStructBegin(structDesc);

		// An unset name is left out entirely, so a reader keeps whatever name it already had.
		if (this.name != null) {
			oprot.writeFieldBegin(nameFieldDesc);
			oprot.writeString(this.name);
			oprot.writeFieldEnd();
		}
		// The stop marker ends the struct, and read depends on it to leave its loop.
		oprot.writeFieldStop();
		oprot.writeStructEnd();
	}

	public String toString() {
		StringBuilder sb = new StringBuilder("ChannelProvider(");
		sb.append("name:");
		if (this.name == null) {
			sb.append("null");
		} else {
			sb.append(this.name);
		}
		sb.append(")");
		return sb.toString();
	}

	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		try {
			// Replaces default field serialization with the Thrift compact encoding and wraps a
			// TException in an IOException.
			write(new TCompactProtocol(new TIOStreamTransport(out)));
		} catch (TException te) {
			throw new java.io.IOException(te);
		}
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException {
		try {
			// Decodes the compact encoding that writeObject produced, restoring name.
			read(new TCompactProtocol(new TIOStreamTransport(in)));
		} catch (TException te) {
			throw new java.io.IOException();
		}
	}

}
