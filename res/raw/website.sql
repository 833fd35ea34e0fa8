CREATE TABLE tb_Collection (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Title TEXT,
  Url TEXT,
  UpdateTime TEXT
);
CREATE TABLE tb_BrowsingRecord (
  id INTEGER NOT NULL primary key AUTOINCREMENT,
  Title TEXT,
  Url TEXT,
  UpdateTime TEXT
);
