package unnamed;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

import org.apache.thrift.protocol.TField;
import org.apache.thrift.protocol.TProtocol;
import org.apache.thrift.protocol.TProtocolUtil;
import org.apache.thrift.protocol.TStruct;
import org.apache.thrift.protocol.a;

public class ChannelProvider implements djc, java.io.Serializable {
	private static final TStruct structDesc = new TStruct("ChannelProvider");
	/**
	 * Type 11 is the Thrift string type, and 1 is the field id that read matches on.
	 */
	private static final TField nameFieldDesc = new TField("name", (byte) 11, (short) 1);

	public String name;

	public static final Map metaDataMap;

	static {
		Map tmpMap = new EnumMap(ChannelProviderField.class);
		tmpMap.put(ChannelProviderField.NAME, new djj("name", new djk((byte) 11)));
		metaDataMap = Collections.unmodifiableMap(tmpMap);
		djj.a(ChannelProvider.class, metaDataMap);
	}

	public int compareTo(Object other) {
		ChannelProvider typedOther = (ChannelProvider) other;

		int lastComparison = 0;

		if (!getClass().equals(other.getClass())) {
			return getClass().getName().compareTo(other.getClass().getName());
		}

		// An unset name orders before a set one, since false compares below true.
		lastComparison = Boolean.valueOf(isSetName()).compareTo(Boolean.valueOf(typedOther.isSetName()));
		if (lastComparison != 0) {
			return lastComparison;
		}
		if (isSetName()) {
			lastComparison = djd.a(name, typedOther.name);
			if (lastComparison != 0) {
				return lastComparison;
			}
		}
		return 0;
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
		// Two unset names are equal. One set and one unset are not.
		return (!this_present_name) && (!that_present_name)
			|| (this_present_name) && (that_present_name) && (this.name.equals(that.name));
	}

	public int hashCode() {
		// A constant value stays consistent with equals for every pair of instances.
		return 0;
	}

	public final void read(TProtocol iprot) throws djg {
		iprot.f();
		while (true) {
			TField field = iprot.h();
			// Type 0 marks the end of the struct's fields.
			if (field.b == 0) {
				break;
			}
			switch (field.c) {
			case 1: // NAME
				// A field with id 1 but another type is skipped, which leaves name unchanged.
				if (field.b == 11) {
					this.name = iprot.r();
				} else {
					TProtocolUtil.a(iprot, field.b);
				}
				break;
			default:
				TProtocolUtil.a(iprot, field.b);
			}
		}
		iprot.g();
	}

	public final void write(TProtocol oprot) {
		oprot.a();

		// A null name is left out of the output, so reading it back leaves name null.
		if (this.name != null) {
			oprot.a(nameFieldDesc);
			oprot.a(this.name);
		}
		oprot.c();
		oprot.b();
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
		write(new a(new djp(out)));
	}

	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException {
		try {
			read(new a(new djp(in)));
		} catch (djg te) {
			throw new java.io.IOException();
		}
	}

}
