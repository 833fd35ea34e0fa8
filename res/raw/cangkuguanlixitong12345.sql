CREATE TABLE tb_User (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT,
  Password TEXT
);
CREATE TABLE tb_Class (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT,
  UpdateTime TEXT,
  Sequence INTEGER default 0,
  UserID INTEGER default 0
);
CREATE TABLE tb_Doods (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Name TEXT,
  Unit TEXT,
  Stock INTEGER default 0,
  StorageLocation TEXT,
  PurchasePrice INTEGER default 0,
  SellingPrice INTEGER default 0,
  Describe TEXT,
  UpdateTime TEXT,
  Sequence INTEGER default 0,
  ClassID INTEGER default 0,
  UserID INTEGER default 0
);
CREATE TABLE tb_Storage (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  GoodsID INTEGER default 0,
  Name TEXT,
  Unit TEXT,
  Quantity INTEGER default 0,
  Price INTEGER default 0,
  Source TEXT,
  Describe TEXT,
  UpdateTime TEXT,
  UserID INTEGER default 0
);
CREATE TABLE tb_Withdraw (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  GoodsID INTEGER default 0,
  Name TEXT,
  Unit TEXT,
  Quantity INTEGER default 0,
  Price INTEGER default 0,
  Place TEXT,
  Describe TEXT,
  UpdateTime TEXT,
  UserID INTEGER default 0
);
